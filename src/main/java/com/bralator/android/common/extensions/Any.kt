/*
 * Logging extensions callable on any object; each body is empty, so calls have no effect.
 */
package com.bralator.android.common.extensions

fun Any.logMessage(message: String) {
}

fun Any.logError(message: String) {
}

fun Any.logApi(message: String) {
}
