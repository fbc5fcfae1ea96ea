/*
 * Holds a vote record parsed from the backend with nullable fields, and converts it to the domain
 * VotedInfo.
 */
package com.bralator.android.common.data.entity

import com.bralator.android.common.domain.model.VotedInfo
import com.bralator.android.common.extensions.NON_SET
import com.bralator.android.common.extensions.empty

data class VotedInfoEntity(
    val scores: Int?,
    val speaker_id: String?,
    val topic_id: String?
) {
    companion object {
        fun empty() = VotedInfoEntity(Int.NON_SET, String.empty(), String.empty())
    }

    /**
     * Null fields become the same placeholders empty() uses, so VotedInfo gets no nulls.
     */
    fun toVotedInfo(): VotedInfo = VotedInfo(
        scores ?: Int.NON_SET,
        speaker_id ?: String.empty(),
        topic_id ?: String.empty()
    )
}
