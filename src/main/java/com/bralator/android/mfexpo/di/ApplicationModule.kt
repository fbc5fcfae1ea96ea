/*
 * Dagger module that turns the ExpoApplication passed at construction into app-wide bindings: the
 * application and its context, the default EventBus, the session and navigator, the Firestore and
 * Retrofit clients, and PostDevice. None of the methods has a scope annotation, so Dagger calls
 * the method again for each injection.
 */
package com.bralator.android.mfexpo.di

import android.content.Context
import com.google.firebase.firestore.FirebaseFirestore
import com.bralator.android.common.data.network.ApiClient
import com.bralator.android.common.data.network.FireBaseClient
import com.bralator.android.common.data.repository.DeviceDataRepository
import com.bralator.android.common.domain.interactor.PostDevice
import com.bralator.android.mfexpo.application.ExpoApplication
import com.bralator.android.mfexpo.features.auth.UserSession
import com.bralator.android.mfexpo.features.navigation.Navigator
import dagger.Module
import dagger.Provides
import org.greenrobot.eventbus.EventBus
import retrofit2.Retrofit

@Module
class ApplicationModule(private val application: ExpoApplication) {

    @Provides
    fun provideApplication(): ExpoApplication {
        return application
    }

    @Provides
    fun provideContext(): Context {
        return application.applicationContext
    }

    @Provides
    fun provideEventBus(): EventBus {
        return EventBus.getDefault()
    }

    @Provides
    fun provideUserSession(): UserSession {
        return UserSession()
    }

    /**
     * Dagger fills userSession from provideUserSession, so each Navigator gets its own UserSession
     * object.
     */
    @Provides
    fun provideNavigator(userSession: UserSession): Navigator {
        return Navigator(userSession)
    }

    @Provides
    fun provideFirestore(): FirebaseFirestore {
        return FireBaseClient.provideFirebaseFireStore()
    }

    @Provides
    fun provideRetrofit(): Retrofit {
        return ApiClient.createRetrofit()
    }

    @Provides
    fun providePostDevice(): PostDevice {
        // Calls provideRetrofit() directly rather than taking a Retrofit parameter, so this
        // repository gets a Retrofit built here for it.
        return PostDevice(DeviceDataRepository(provideRetrofit()))
    }
}
