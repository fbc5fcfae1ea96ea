/*
 * Root Dagger component built from ApplicationModule at singleton scope. Its provision methods
 * expose the event bus, Retrofit, Firestore and PostDevice to dependent components, and it injects
 * SplashActivity directly.
 */
package com.bralator.android.mfexpo.di

import com.google.firebase.firestore.FirebaseFirestore
import com.bralator.android.common.domain.interactor.PostDevice
import com.bralator.android.mfexpo.features.splash.SplashActivity
import dagger.Component
import org.greenrobot.eventbus.EventBus
import retrofit2.Retrofit
import javax.inject.Singleton

/**
 * Component providing all singleton objects to its subcomponents.
 */
@Singleton
@Component(modules = [(ApplicationModule::class)])
interface AppComponent {

    fun eventBus(): EventBus

    fun retrofit(): Retrofit

    fun inject(splashActivity: SplashActivity)

    fun firestore(): FirebaseFirestore

    fun postDevice(): PostDevice
}
