// Stand-in for the Firestore SDK's queries: lists a collection's documents, by id or by a field.
package com.google.firebase.firestore

import java.util.concurrent.Executor

open class Query internal constructor(
    internal val firestore: FirebaseFirestore,
    internal val path: String,
    private val orderField: String? = null
) {
    fun orderBy(field: String): Query = Query(firestore, path, field)

    fun addSnapshotListener(executor: Executor, listener: EventListener<QuerySnapshot>): ListenerRegistration =
        firestore.watch(path) { get().let { snapshot -> executor.execute { listener.onEvent(snapshot, null) } } }

    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration =
        addSnapshotListener(FirebaseFirestore.mainThread, listener)

    /**
     * The result is returned at once rather than as a Task.
     */
    fun get(): QuerySnapshot {
        val children = firestore.children(path).map { (id, fields) -> DocumentSnapshot(id, fields) }
        // Documents without the field stay in and sort first here, while Firestore leaves them out
        // of an orderBy query.
        return QuerySnapshot(orderField?.let { field -> children.sortedWith(compareBy { it.data?.get(field) as? Comparable<*> }) } ?: children)
    }
}

class CollectionReference internal constructor(firestore: FirebaseFirestore, path: String) : Query(firestore, path) {
    fun document(id: String) = DocumentReference(firestore, "$path/$id")

    /** Adds a document under a new id. */
    fun add(fields: Map<String, Any?>): DocumentReference = document(firestore.newId()).also { it.set(fields) }
}

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>)
