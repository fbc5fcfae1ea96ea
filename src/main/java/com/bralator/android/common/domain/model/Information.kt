/*
 * Describes one item of expo information, with text fields that default to empty strings; empty()
 * returns that all-default instance.
 */
package com.bralator.android.common.domain.model

import com.bralator.android.common.extensions.empty

data class Information(
    val id: String = String.empty(),
    val description: String = String.empty(),
    val title: String = String.empty(),
    val type: String = String.empty(),
    val capacity: String = String.empty(),
    val floorId: String = String.empty(),
    var isRedirectButton: Boolean = false
) : ExpoObject {
    companion object {
        fun empty(): Information = Information()
    }
}
