/*
 * Wraps a response's nullable success flag, payload and error message, and exposes null-free
 * accessors so callers never handle a missing value.
 */
package com.bralator.android.common.data.entity

import com.bralator.android.common.extensions.empty

data class ResponseEntity<T>(
    private val success: Boolean?,
    val data: T?,
    val error: String? = null,
) {
    fun isSuccess() = success ?: false

    fun messageError() = error ?: String.empty()

    /**
     * The default stands in for missing data, so transform always receives a non-null value.
     */
    fun <R> map(default: T, transform: (T) -> R): R {
        return transform(data ?: default)
    }

    class NoThing

    companion object {
        fun <T> default() = ResponseEntity<T>(false, null)

        fun <T> defaultError() = ResponseEntity<T>(false, null, "Unknow")
    }
}
