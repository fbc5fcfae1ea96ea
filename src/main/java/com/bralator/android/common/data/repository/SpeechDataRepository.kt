/*
 * Looks up one speech by id inside a single Firestore document of statistic_topics, chosen by the
 * time argument. getSpeechFromFireStore fetches that document through FireStoreDocument. The
 * private deserialize extension then turns the snapshot into a speech list and picks the matching
 * entry before anything reaches onNext.
 */
package com.bralator.android.common.data.repository

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.bralator.android.common.data.entity.SpeechDocumentDeserializer
import com.bralator.android.common.domain.model.Speech
import com.bralator.android.common.domain.repository.SpeechRepository
import com.bralator.android.common.exception.DataOrException
import com.bralator.android.common.extensions.FireStoreDocument

class SpeechDataRepository(private val firestoreDatabase: FirebaseFirestore) : SpeechRepository {

    override fun getSpeechFromFireStore(time: String, id: String, onNext: (result: DataOrException<Speech, Exception>) -> Unit) {
        // An empty time never touches Firestore and reports Speech.empty() with no exception.
        if (time.isEmpty()) return onNext(DataOrException(Speech.empty(), null))

        val documentFireStore = firestoreDatabase.collection(STATISTIC_TOPICS).document(time)
        // If the fetched result has no data, or deserialize returns null, onNext is never called,
        // so a failed fetch reports nothing.
        FireStoreDocument(documentFireStore) { result: DataOrException<DocumentSnapshot, FirebaseFirestoreException> ->
            result.data?.deserialize(id)?.let { onNext(it) }
        }
    }

    // Returns null when no speech matches, so that nothing is reported in that case
    private fun DocumentSnapshot.deserialize(id: String): DataOrException<Speech, Exception>? {
        val deserializer = SpeechDocumentDeserializer().deserialize(this)
        val isEmpty = deserializer.data as? Collection<*>
        // The error result is chosen only when the deserializer set an exception and its data is
        // not a non-empty collection. For example, an empty list with an exception gives an error,
        // but three speeches with an exception are still searched.
        return if (isEmpty?.isEmpty() != false && deserializer.exception != null) {
            DataOrException(null, deserializer.exception)
        } else {
            @Suppress("UNCHECKED_CAST")
            val speeches = deserializer.data as? List<Speech>
            // speechId is the first destructured component of Speech. An empty list or no match
            // returns null.
            val speech = speeches?.find { (speechId) -> speechId == id } ?: return null
            DataOrException(speech, null)
        }
    }

    companion object {
        private const val STATISTIC_TOPICS = "statistic_topics"
    }

}
