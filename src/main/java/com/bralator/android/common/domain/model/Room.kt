/*
 * A serializable room with its floor and its speeches; orderListSpeechByTime returns those
 * speeches sorted by start time without changing the stored list.
 */
package com.bralator.android.common.domain.model

import com.bralator.android.common.extensions.empty
import java.io.Serializable

data class Room(
    val id: String = String.empty(),
    val description: String = String.empty(),
    val title: String = String.empty(),
    val type: String = String.empty(),
    val capacity: String = String.empty(),
    val floor: Floor = Floor.empty(),
    val topics: MutableList<Speech> = arrayListOf()
) : ExpoObject, Serializable {
    companion object {
        fun empty(): Room = Room()
    }

    /**
     * sortedWith builds a new list and is stable, so speeches with equal startTime keep their
     * insertion order.
     */
    fun orderListSpeechByTime(): List<Speech> = topics.sortedWith(compareBy { it.startTime })
}
