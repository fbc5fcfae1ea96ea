/*
 * Converts a speaker with snake_case nullable fields into the domain Speaker, turning each null
 * into an empty string; empty() builds an instance whose conversion gives an all-empty speaker.
 */
package com.bralator.android.common.data.entity

import com.bralator.android.common.domain.model.Speaker
import com.bralator.android.common.extensions.empty

data class SpeakerEntity(
    val id: String?,
    val description: String?,
    val full_name: String?,
    val avatar: String?,
    val job_title: String?,
    val company: String?,
    val role: String?,
    val sub_title: String?,
) {

    /**
     * Fields are paired by hand from the snake_case names to the camelCase parameters, so a field
     * added to either class needs a line here.
     */
    fun toSpeaker() = Speaker(
        id = id ?: String.empty(),
        description = description ?: String.empty(),
        fullName = full_name ?: String.empty(),
        avatar = avatar ?: String.empty(),
        jobTitle = job_title ?: String.empty(),
        company = company ?: String.empty(),
        role = role ?: String.empty(),
        subTitle = sub_title ?: String.empty()
    )

    companion object {
        fun empty() = SpeakerEntity(
            String.empty(), String.empty(), String.empty(), String.empty(),
            String.empty(), String.empty(), String.empty(), String.empty(),
        )
    }
}
