/*
 * Supplies venue data from the statistic_floors Firestore collection. The collection reference
 * goes to FireStoreCollection, and each result it delivers is converted by a fresh
 * VenuesDocumentDeserializer and passed straight to onNext.
 */
package com.bralator.android.common.data.repository

import com.google.firebase.firestore.FirebaseFirestore
import com.bralator.android.common.data.entity.VenuesDocumentDeserializer
import com.bralator.android.common.domain.model.Venue
import com.bralator.android.common.domain.repository.VenueRopository
import com.bralator.android.common.exception.DataOrException
import com.bralator.android.common.extensions.FireStoreCollection

class VenueDataRepository(private val firestoreDatabase: FirebaseFirestore) : VenueRopository {

    override fun getVenuesFromFireStore(onNext: (result: DataOrException<ArrayList<Venue>, Exception>) -> Unit) {
        val venuesRef = firestoreDatabase.collection(STATISTIC_FLOORS)

        FireStoreCollection(venuesRef) { onNext(VenuesDocumentDeserializer().deserialize(it)) }
    }

    companion object {
        private const val STATISTIC_FLOORS = "statistic_floors"
    }
}
