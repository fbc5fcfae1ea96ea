/*
 * Converts speaker sub-data into its domain model; a missing allow_to_vote defaults to true, so
 * voting stays allowed unless it is explicitly false.
 */
package com.bralator.android.common.data.entity

import com.bralator.android.common.domain.model.SpeakerSubData
import com.bralator.android.common.extensions.empty

data class SpeakerSubDataEntity(
    val allow_to_vote: Boolean?,
    val sub_title: String?,
) {

    fun toSpeakerSubData() = SpeakerSubData(
        allowToVote = allow_to_vote ?: true,
        subTitle = sub_title ?: String.empty()
    )

    companion object {
        fun empty() = SpeakerSubDataEntity(true, String.empty())
    }
}
