/*
 * A serializable speaker profile whose fields default to empty strings, with subTitle and
 * allowToVote left mutable; empty() builds the all-default instance and isEmpty() detects it.
 */
package com.bralator.android.common.domain.model

import com.bralator.android.common.extensions.empty
import java.io.Serializable

data class Speaker(
    val id: String = String.empty(),
    val description: String = String.empty(),
    val fullName: String = String.empty(),
    val avatar: String = String.empty(),
    val jobTitle: String = String.empty(),
    val company: String = String.empty(),
    val role: String = String.empty(),
    var subTitle: String = String.empty(),
    var allowToVote: Boolean = true
) : ExpoObject, Serializable {
    companion object {
        fun empty(): Speaker = Speaker()
    }

    /**
     * Because allowToVote defaults to true, a speaker with voting turned off, or with any subTitle
     * set, counts as non-empty.
     */
    fun isEmpty(): Boolean = this == empty()
}
