/*
 * Entry activity that sets no layout of its own. It injects a Navigator, hands it the notification
 * data read from the launching intent, and closes itself.
 */
package com.bralator.android.mfexpo.features.splash

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.bralator.android.mfexpo.application.ExpoApplication
import com.bralator.android.mfexpo.features.common.notification.NotificationData
import com.bralator.android.mfexpo.features.navigation.Navigator
import javax.inject.Inject

/**
 * The launcher: routes to onboarding, main, or main with the notification that launched it.
 */
class SplashActivity : AppCompatActivity() {

    @Inject
    lateinit var navigator: Navigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as ExpoApplication).applicationComponent.inject(this)
        // navigator was assigned by the inject call just above; without that call this lateinit
        // read throws.
        navigator.openFromNotification(this, NotificationData.fromIntent(intent))
        finish()
    }
}
