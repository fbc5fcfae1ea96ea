package com.bralator.android.common.extensions

import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.bralator.android.common.exception.DataOrException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Starts listening as soon as it is constructed. Each snapshot or error is forwarded to onNext
 * as a DataOrException.
 */
class FireStoreCollection(
    query: Query,
    private val onNext: (DataOrException<QuerySnapshot, FirebaseFirestoreException>) -> Unit)
    : EventListener<QuerySnapshot>{
    private var listenerRegistration: ListenerRegistration

    init {
        listenerRegistration = query.addSnapshotListener(cpuExecutorService, this)
    }

    /**
     * If both value and error are null, nothing is delivered. A non-null value wins.
     */
    override fun onEvent(value: QuerySnapshot?, error: FirebaseFirestoreException?) {
        if (value != null) {
            onNext(DataOrException(value, null))
        } else if (error != null) {
            onNext(DataOrException(null, error))
        }
    }

    companion object {
        var NUM_CPU_THREADS = 1

        /**
         * One pool serves every instance, so threads do not pile up as instances come and go. It
         * is sized by NUM_CPU_THREADS as read when the first instance is constructed.
         */
        private val cpuExecutorService: ExecutorService by lazy {
            Executors.newFixedThreadPool(NUM_CPU_THREADS)
        }
    }

}
