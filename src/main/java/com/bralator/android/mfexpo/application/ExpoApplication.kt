/*
 * Sets up the app-wide dependency component and third-party services when the process starts.
 * onCreate runs initialize, which calls the empty placeholder hook, then Firebase, crash reporting
 * and analytics in that order. The component is not built there but on the first read of
 * applicationComponent.
 */
package com.bralator.android.mfexpo.application

import b.a.a.a.c_2
import com.crashlytics.android.Crashlytics
import com.google.firebase.FirebaseApp
import com.bralator.android.common.application.BaseApplication
import com.bralator.android.common.utils.FirebaseAnalyticsUtil
import com.bralator.android.mfexpo.di.AppComponentImpl
import com.bralator.android.mfexpo.di.AppComponent
import com.bralator.android.mfexpo.di.ApplicationModule

class ExpoApplication : BaseApplication() {

    /**
     * NONE adds no lock, so the component is only guaranteed to be built once if its first read
     * happens on a single thread.
     */
    private val applicationComponentLazy = lazy(LazyThreadSafetyMode.NONE) {
        AppComponentImpl.builder()
            .setModule(ApplicationModule(this))
            .build()
    }

    val applicationComponent: AppComponent
        get() = applicationComponentLazy.value

    override fun onCreate() {
        super.onCreate()
        initialize()
    }

    private fun initialize() {
        initPlaceholder()
        FirebaseApp.initializeApp(this)
        initCrashReporting()
        initAnalytics()
    }

    private fun initCrashReporting() {
        c_2.a(c_2.a_2(this)
            .a(Crashlytics())
            .a(false)
            .a())
    }

    private fun initAnalytics() {
        FirebaseAnalyticsUtil.config()
    }

    private fun initPlaceholder() {

    }
}
