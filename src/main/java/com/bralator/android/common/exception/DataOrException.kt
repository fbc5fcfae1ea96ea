/*
 * Carries exactly one of a result or an exception; construction throws IllegalArgumentException
 * when both or neither are set, so callers can branch on either field.
 */
package com.bralator.android.common.exception

data class DataOrException<out T, out E: Exception>(val data: T?, val exception: E?) {
    init {
        if (data == null && exception == null) {
            throw IllegalArgumentException("Both data and exception can't be null")
        }
        if (data != null && exception != null) {
            throw IllegalArgumentException("Both data and exception can't be non-null")
        }
    }
}
