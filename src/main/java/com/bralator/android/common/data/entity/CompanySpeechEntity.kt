/*
 * Mirrors a company speech document as Gson reads it and converts it into the CompanySpeech domain
 * model.
 */
package com.bralator.android.common.data.entity

import com.bralator.android.common.domain.model.CompanySpeech
import com.bralator.android.common.extensions.empty

/**
 * Gson fills these properties by name, with no annotations, so renaming one such as end_time stops
 * that document field from being read, and it stays null.
 */
data class CompanySpeechEntity(
        val id: String?,
        val description: String?,
        val title: String?,
        val category: String?,
        val avatar: String?,
        val end_time: String?,
        val start_time: String?,
        val highlight_image: String?,
        val room_number: String?,
        val url: String?
) {
    /**
     * Each null field becomes String.empty(), so CompanySpeech always receives non-null values,
     * and the snake_case names map to camelCase ones.
     */
    fun toCompanySpeech() = CompanySpeech(
            id = this.id ?: String.empty(),
            description = this.description ?: String.empty(),
            title = this.title ?: String.empty(),
            category = this.category ?: String.empty(),
            avatar = this.avatar ?: String.empty(),
            endTime = this.end_time ?: String.empty(),
            startTime = this.start_time ?: String.empty(),
            highlightImage = this.highlight_image ?: String.empty(),
            roomNumber = this.room_number ?: String.empty(),
            url = this.url ?: String.empty()
    )

    companion object {
        // Used when Gson parsing fails, giving a speech in which every field is String.empty().
        fun empty() = CompanySpeechEntity(
                id = String.empty(),
                description = String.empty(),
                title = String.empty(),
                category = String.empty(),
                avatar = String.empty(),
                end_time = String.empty(),
                start_time = String.empty(),
                highlight_image = String.empty(),
                room_number = String.empty(),
                url = String.empty()

        )
    }
}
