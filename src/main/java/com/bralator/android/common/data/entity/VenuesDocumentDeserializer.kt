/*
 * Turns a Firestore query result into a list of Venue values, one per document, in query order.
 * Each document's whole data map is rebuilt as a JSON tree, read by Gson into VenueEntity, then
 * converted with toVenue(). The result is a DataOrException that carries either the list or the
 * caught exception.
 */
package com.bralator.android.common.data.entity

import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.bralator.android.common.data.common.DocumentSnapshotDeserializer
import com.bralator.android.common.domain.model.Venue
import com.bralator.android.common.exception.DataOrException
import com.bralator.android.common.extensions.logError
import com.bralator.android.common.utils.GsonUtil

class VenuesDocumentDeserializer :
    DocumentSnapshotDeserializer<DataOrException<ArrayList<Venue>, Exception>> {

    override fun deserialize(input: DataOrException<QuerySnapshot, FirebaseFirestoreException>): DataOrException<ArrayList<Venue>, Exception> {
        val venues = ArrayList<Venue>()

        try {
            // A null snapshot or a null document list gives an empty list with no error.
            input.data?.documents?.forEach { doc ->
                venues.add(
                    (try {
                        Gson().fromJson(
                            Gson().toJsonTree(
                                doc.data as Map<*, *>
                            ),
                            VenueEntity::class.java
                        )
                    } catch (e: JsonParseException) {
                        // A Gson parse failure puts Venue.empty() in that document's place, so
                        // the list keeps one entry per document.
                        e.message?.let { GsonUtil.logError(it) }
                        null
                    })?.toVenue() ?: Venue.empty()
                )
            }
        } catch (e: Exception) {
            // A document whose data is null fails the Map cast and ends up here, so the venues
            // already collected are dropped.
            return DataOrException(null, e)
        }

        return DataOrException(venues, null)
    }

}
