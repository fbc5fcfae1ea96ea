/*
 * Converts a room from the data layer into the domain Room, replacing each null string with an
 * empty one and a missing floor with Floor.empty().
 */
package com.bralator.android.common.data.entity

import com.bralator.android.common.domain.model.Floor
import com.bralator.android.common.domain.model.Room
import com.bralator.android.common.extensions.empty

data class RoomEntity(
    val id: String?,
    val description: String?,
    val title: String?,
    val type: String?,
    val capacity: String?,
    val floor: FloorEntity?,
    val topics: Map<String, SpeechEntity>?,
) {

    fun toRoom() = Room(
        id = id ?: String.empty(),
        description = description ?: String.empty(),
        title = title ?: String.empty(),
        type = type ?: String.empty(),
        capacity = capacity ?: String.empty(),
        floor = floor?.toFloor() ?: Floor.empty(),
        topics = topics?.map { it.value.toSpeech() }?.toMutableList() ?: arrayListOf()
    )

    companion object {
        fun empty() = RoomEntity(
            String.empty(), String.empty(), String.empty(), String.empty(), String.empty(),
            FloorEntity.empty(), mapOf()
        )
    }
}
