/*
 * Gives String a named factory for the empty string, used for default values.
 */
package com.bralator.android.common.extensions

fun String.Companion.empty(): String {
    return ""
}
