/*
 * Wraps a Firestore document listener so that callers receive one callback type, holding either a
 * snapshot or an exception.
 */
package com.bralator.android.common.extensions

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.bralator.android.common.exception.DataOrException

/**
 * The document twin of FireStoreCollection: listens as soon as it is constructed, on the main
 * thread, and forwards each snapshot or error to onNext as a DataOrException.
 */
class FireStoreDocument(
    document: DocumentReference,
    private val onNext: (DataOrException<DocumentSnapshot, FirebaseFirestoreException>) -> Unit)
    : EventListener<DocumentSnapshot> {

    /**
     * Registered in the initializer, so events can reach onEvent as soon as construction runs; the
     * returned handle is what can stop the listener.
     */
    private var listenerRegistration: ListenerRegistration = document.addSnapshotListener(this)

    /**
     * A snapshot takes precedence if both arguments are set. If both are null, nothing is
     * forwarded to onNext.
     */
    override fun onEvent(value: DocumentSnapshot?, error: FirebaseFirestoreException?) {
        if (value != null) {
            onNext(DataOrException(value, null))
        } else if (error != null) {
            onNext(DataOrException(null, error))
        }
    }
}
