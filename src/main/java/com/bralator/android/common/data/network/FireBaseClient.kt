/*
 * Provides the app's Firestore instance with on-device persistence turned on.
 */
package com.bralator.android.common.data.network

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreSettings

object FireBaseClient {
    fun provideFirebaseFireStore(): FirebaseFirestore {
        return FirebaseFirestore.getInstance().also {
            val settings = FirebaseFirestoreSettings.Builder()
                .setPersistenceEnabled(true)
                .build()
            // Firestore throws if settings change after the instance is first used, so call this
            // before any other Firestore access.
            it.firestoreSettings = settings
        }
    }
}
