/*
 * Stores one value per key as Base64 text of its toString() form, then reads that text back and
 * parses it into the requested type. Implementers supply the key and the SharedPreferences file,
 * and every typed getter goes through get().
 */
package com.bralator.android.common.context

import android.content.SharedPreferences
import android.util.Base64
import com.bralator.android.common.extensions.empty

interface BasePreferences {
    val key: String
    val sharedPreferences: SharedPreferences

    fun get(): Any? {
        val readValue = sharedPreferences.getString(key, null)
        return try {
            readValue?.toByteArray()?.let {
                // Malformed Base64 throws here and is caught below, so it reads as null and the
                // typed getters fall back to their defaults.
                val s = Base64.decode(it, Base64.DEFAULT)
                String(s)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun getString(): String = get()?.toString() ?: String.empty()

    fun getInt(defaultValue: Int): Int = get()?.toString()?.toIntOrNull() ?: defaultValue

    fun getLong(defaultValue: Long): Long = get()?.toString()?.toLongOrNull() ?: defaultValue

    /**
     * The default is used only when nothing is stored, while stored text other than "true" in any
     * letter case gives false.
     */
    fun getBoolean(defaultValue: Boolean): Boolean = get()?.toString()?.toBoolean() ?: defaultValue

    fun remove() {
        sharedPreferences.edit()?.remove(key)?.apply()
    }

    fun set(value: Any) {
        val base64 = Base64.encodeToString(value.toString().toByteArray(), Base64.DEFAULT)
        sharedPreferences.edit()?.putString(key, base64)?.apply()
    }
}
