/*
 * Holds one speech as Gson reads it from a stored map, and converts it to the domain Speech. Every
 * field is nullable and named exactly as in the stored data. empty() builds a filled-in
 * placeholder. toSpeech() replaces each null with an empty string, false, an empty list or the
 * nested type's own empty value, and converts speakers, the first speaker, the room and the
 * sub-data through their own entity converters.
 */
package com.bralator.android.common.data.entity

import com.bralator.android.common.domain.model.Room
import com.bralator.android.common.domain.model.Speaker
import com.bralator.android.common.domain.model.Speech
import com.bralator.android.common.extensions.empty

/**
 * The snake_case property names must match the stored keys, because Gson maps fields by name here;
 * a renamed property would always read as null.
 */
data class SpeechEntity(
    val id: String?,
    val description: String?,
    val title: String?,
    val category: String?,
    val category_id: String?,
    val cover_photo: String?,
    val end_time: String?,
    val start_time: String?,
    val speakers: List<SpeakerEntity>?,
    val first_speaker: SpeakerEntity?,
    val room: RoomEntity?,
    val is_contest: Boolean?,
    val avatar: String?,
    val speaker_sub_data: List<SpeakerSubDataEntity>?
) {
    companion object {
        fun empty() = SpeechEntity(
            String.empty(),
            String.empty(),
            String.empty(),
            String.empty(),
            String.empty(),
            String.empty(),
            String.empty(),
            String.empty(),
            emptyList(),
            SpeakerEntity.empty(),
            RoomEntity.empty(),
            false,
            String.empty(),
            emptyList()
        )
    }

    /**
     * Each list is copied into a new mutable list, so two speaker entities give a two-element list
     * in the same order; a null list becomes an empty ArrayList rather than staying null.
     */
    fun toSpeech(): Speech = Speech(
        id = id ?: String.empty(),
        description = description ?: String.empty(),
        title = title ?: String.empty(),
        category = category ?: String.empty(),
        categoryId = category_id ?: "",
        coverPhoto = cover_photo ?: String.empty(),
        endTime = end_time ?: String.empty(),
        startTime = start_time ?: String.empty(),
        speakers = speakers?.map { it.toSpeaker() }?.toMutableList() ?: arrayListOf(),
        firstSpeaker = first_speaker?.toSpeaker() ?: Speaker.empty(),
        room = room?.toRoom() ?: Room.empty(),
        isContest = is_contest ?: false,
        avatar = avatar ?: String.empty(),
        speakerSubData = speaker_sub_data?.map { it.toSpeakerSubData() }?.toMutableList() ?: arrayListOf()
    )
}
