// Stand-in for the Firestore SDK's documents: reads, writes and listens to one stored document.
package com.google.firebase.firestore

class DocumentReference internal constructor(private val firestore: FirebaseFirestore, private val path: String) {
    val id: String get() = path.substringAfterLast('/')

    fun collection(name: String) = CollectionReference(firestore, "$path/$name")

    /**
     * The snapshot is returned at once, while Firestore hands back a Task.
     */
    fun get(): DocumentSnapshot = DocumentSnapshot(id, firestore.read(path))

    fun set(fields: Map<String, Any?>) = firestore.write(path, fields, merge = false)

    /**
     * A missing document is created here, while a Firestore update fails with NOT_FOUND.
     */
    fun update(fields: Map<String, Any?>) = firestore.write(path, fields, merge = true)

    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>): ListenerRegistration =
        firestore.watch(path) { get().let { snapshot -> FirebaseFirestore.mainThread.execute { listener.onEvent(snapshot, null) } } }
}

class DocumentSnapshot internal constructor(val id: String, val data: Map<String, Any?>?) {
    fun exists() = data != null
}

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

fun interface ListenerRegistration {
    fun remove()
}

class FirebaseFirestoreException(message: String) : Exception(message)
