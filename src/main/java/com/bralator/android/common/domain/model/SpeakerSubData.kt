/*
 * Holds one speaker's voting permission and subtitle; isEmpty uses data-class equality, so it is
 * true only when both fields still equal the defaults from empty().
 */
package com.bralator.android.common.domain.model

import com.bralator.android.common.extensions.empty
import java.io.Serializable

data class SpeakerSubData(
    val allowToVote: Boolean = true,
    val subTitle: String = String.empty(),
) : ExpoObject, Serializable {

    fun isEmpty(): Boolean {
        return this == empty()
    }

    companion object {

        fun empty(): SpeakerSubData {
            return SpeakerSubData()
        }
    }
}
