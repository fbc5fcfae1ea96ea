// Stand-in for the Firestore SDK: a small in-memory document store with snapshot listeners,
// loaded from a JSON seed (stubs/seed.json by default, or the file named by -Dfirestore.seed).
// The seed maps document paths ("collection/doc" or "collection/doc/sub/doc") to their fields.
package com.google.firebase.firestore

import android.os.Handler
import android.os.Looper
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import java.io.File
import java.util.UUID
import java.util.concurrent.Executor

class FirebaseFirestore private constructor() {

    /**
     * This can be reassigned at any time here, while Firestore throws IllegalStateException once
     * the instance has been used.
     */
    var firestoreSettings: FirebaseFirestoreSettings = FirebaseFirestoreSettings.Builder().build()

    private val documents = LinkedHashMap<String, MutableMap<String, Any?>>()
    private val listeners = mutableListOf<Watch>()

    private class Watch(val path: String, val deliver: () -> Unit)

    fun collection(path: String) = CollectionReference(this, path)

    /** Replaces the whole content with the seed and forgets every listener. */
    fun load(json: String) {
        synchronized(this) {
            documents.clear()
            listeners.clear()
            JsonParser().parse(json).asJsonObject.entrySet().forEach { (path, fields) ->
                @Suppress("UNCHECKED_CAST")
                documents[path] = toValue(fields) as MutableMap<String, Any?>
            }
        }
    }

    internal fun read(path: String): Map<String, Any?>? = synchronized(this) { documents[path]?.let { LinkedHashMap(it) } }

    internal fun children(collectionPath: String): List<Pair<String, Map<String, Any?>>> = synchronized(this) {
        documents.filterKeys { it.substringBeforeLast('/') == collectionPath }
            .map { (path, fields) -> path.substringAfterLast('/') to LinkedHashMap(fields) }
            .sortedBy { it.first }
    }

    internal fun write(path: String, fields: Map<String, Any?>, merge: Boolean) {
        val notify = synchronized(this) {
            val document = if (merge) documents[path] ?: LinkedHashMap() else LinkedHashMap()
            document.putAll(fields)
            documents[path] = document
            listeners.filter { it.path == path || it.path == path.substringBeforeLast('/') }
        }
        notify.forEach { it.deliver() }
    }

    internal fun watch(path: String, deliver: () -> Unit): ListenerRegistration {
        val watch = Watch(path, deliver)
        synchronized(this) { listeners += watch }
        deliver()
        return ListenerRegistration { synchronized(this) { listeners -= watch } }
    }

    /**
     * Ids here are 20 lowercase hex characters, while Firestore's automatic ids are 20 letters of
     * both cases and digits.
     */
    internal fun newId(): String = UUID.randomUUID().toString().replace("-", "").take(20)

    companion object {
        private var instance: FirebaseFirestore? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): FirebaseFirestore = instance ?: FirebaseFirestore().also { store ->
            instance = store
            File(System.getProperty("firestore.seed", "stubs/seed.json")).takeIf { it.isFile }?.let { store.load(it.readText()) }
        }

        internal val mainThread = Executor { Handler(Looper.getMainLooper()).post(it) }

        private fun toValue(element: JsonElement): Any? = when {
            element.isJsonNull -> null
            element.isJsonObject -> element.asJsonObject.entrySet().associateTo(LinkedHashMap()) { it.key to toValue(it.value) }
            element.isJsonArray -> element.asJsonArray.map { toValue(it) }
            element.asJsonPrimitive.isBoolean -> element.asBoolean
            element.asJsonPrimitive.isNumber -> element.asNumber.toDouble().let { if (it % 1.0 == 0.0) it.toLong() else it }
            else -> element.asString
        }
    }
}
