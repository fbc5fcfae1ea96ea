/*
 * Converts between JSON text or maps and typed objects with Gson, making a new Gson on every call.
 * Each converter catches only JsonIOException, logs its message if there is one and returns an
 * empty string or null. Other Gson exceptions reach the caller.
 */
package com.bralator.android.common.utils

import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.reflect.TypeToken
import com.bralator.android.common.extensions.empty
import com.bralator.android.common.extensions.logError

object GsonUtil {

    private inline fun <reified T> toJson(o: T): String {
        return try {
            Gson().toJson(o, T::class.java)
        } catch (t: JsonIOException) {
            t.message?.let { logError(it) }
            String.empty()
        }
    }

    private inline fun <reified T> fromJson(s: String): T? {
        return try {
            Gson().fromJson(s, T::class.java)
        } catch (t: JsonIOException) {
            t.message?.let { logError(it) }
            null
        }
    }

    private inline fun <reified T> listFromJson(s: String): T? {
        return try {
            // The anonymous TypeToken keeps the full reified type, such as List<Foo>, so elements
            // become Foo instances instead of the plain maps a bare erased class would give.
            Gson().fromJson<T>(s, object : TypeToken<T>() {

            }.type)
        } catch (t: JsonIOException) {
            t.message?.let { logError(it) }
            null
        }
    }

    private inline fun <reified T> fromMapEntry(entry: Map.Entry<String, Any>): T? {
        return try {
            val tree = Gson().toJsonTree(entry)
            Gson().fromJson(tree, T::class.java)
        } catch (t: JsonIOException) {
            t.message?.let { logError(it) }
            null
        }

    }

    private inline fun <reified T> fromMap(map: Map<*, *>): T? {
        return try {
            // The map is turned into a JsonElement tree rather than text, and that tree is then
            // bound to T's fields by name.
            val tree = Gson().toJsonTree(map)
            Gson().fromJson(tree, T::class.java)
        } catch (t: JsonIOException) {
            t.message?.let { logError(it) }
            null
        }

    }

    fun <T> fromJson(json: String, clazz: Class<T>): T? {
        return try {
            // Takes the target as a Class, so it can be called from non-inline code and for types
            // that are not reified.
            Gson().fromJson(json, clazz)
        } catch (t: JsonIOException) {
            t.message?.let { logError(it) }
            null
        }
    }

    /**
     * The map's keys are bound to the fields of clazz by name, through a JSON tree.
     */
    fun <T> Map<*, *>.mapToClass(clazz: Class<T>): T? {
        return try {
            Gson().fromJson(Gson().toJsonTree(this), clazz)
        } catch (t: JsonIOException) {
            t.message?.let { logError(it) }
            null
        }
    }
}
