/*
 * Holds an error response's success flag and message; empty() builds a placeholder with success
 * false and an empty message.
 */
package com.bralator.android.common.data.entity

import com.bralator.android.common.extensions.empty

data class ErrorResponseEntity(
    private val success: Boolean?,
    val error: String?
) {
    companion object {
        fun empty(): ErrorResponseEntity {
            return ErrorResponseEntity(
                success = false,
                error = String.empty()
            )
        }
    }
}
