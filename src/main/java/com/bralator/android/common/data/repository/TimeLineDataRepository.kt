/*
 * Reads timeline data from Firestore. getTimeLineFromFireStore hands the statistic_topics
 * collection to FireStoreCollection and forwards each deserialized result. getTimeStart watches
 * the mfexpo_2019 document in settings and reports its conference_date. The only shared state is
 * timeStartRegistration, which lets each getTimeStart call detach the previous listener before it
 * attaches its own.
 */
package com.bralator.android.common.data.repository

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.bralator.android.common.data.entity.TimeLineDocumentDeserializer
import com.bralator.android.common.domain.model.TimeLine
import com.bralator.android.common.domain.repository.SessionRepository
import com.bralator.android.common.exception.DataOrException
import com.bralator.android.common.extensions.FireStoreCollection

class TimeLineDataRepository(private val firestoreDatabase: FirebaseFirestore) : SessionRepository {

    override fun getTimeLineFromFireStore(onNext: (result: DataOrException<ArrayList<TimeLine>, Exception>) -> Unit) {
        val sessionsRef = firestoreDatabase.collection(STATISTIC_TOPICS)
        FireStoreCollection(sessionsRef) { onNext(TimeLineDocumentDeserializer().deserialize(it)) }
    }

    /**
     * Holds the listener from the latest getTimeStart call and is null until the first call.
     */
    private var timeStartRegistration: ListenerRegistration? = null

    override fun getTimeStart(onNext: (result: String) -> Unit) {
        val timeStartRef = firestoreDatabase.collection(SETTING).document(MF_EXPO)
        // The listener stays registered until the next call replaces it, so onNext can fire again
        // on every change to this settings document. Listener errors are ignored.
        timeStartRegistration?.remove()
        timeStartRegistration = timeStartRef.addSnapshotListener { snapshot, _ ->
            if (snapshot == null || snapshot.data !is Map<*, *>) {
                return@addSnapshotListener
            }
            snapshot.data?.let {
                // If the conference_date key is missing, toString on the null value gives the text
                // "null", and that text is passed to onNext.
                val timeStart = it["conference_date"].toString()
                onNext(timeStart)
            }
        }
    }

    companion object {
        private const val STATISTIC_TOPICS = "statistic_topics"
        private const val SETTING = "settings"
        private const val MF_EXPO = "mfexpo_2019"
    }

}
