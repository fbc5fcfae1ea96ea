/*
 * Describes one scheduled talk with its speakers, room and times, and builds display text from
 * them. createInformation joins createPlace and createTime, and createSpeakerWithSubData pairs
 * speakers with speakerSubData entries by position.
 */
package com.bralator.android.common.domain.model

import com.bralator.android.common.extensions.empty
import java.io.Serializable

data class Speech(
    val id: String = String.empty(),
    val description: String = String.empty(),
    val title: String = String.empty(),
    val category: String = String.empty(),
    val categoryId: String = String.empty(),
    val coverPhoto: String = String.empty(),
    val endTime: String = String.empty(),
    val startTime: String = String.empty(),
    val speakers: MutableList<Speaker> = mutableListOf(),
    val firstSpeaker: Speaker = Speaker.empty(),
    val room: Room = Room.empty(),
    val isContest: Boolean = false,
    var isFavorite: Boolean = false,
    val avatar: String = String.empty(),
    val speakerSubData: MutableList<SpeakerSubData> = mutableListOf()
) : ExpoObject, Serializable {

    fun createPlace(): String {
        // Either title being empty yields an empty place, otherwise e.g. "2F・Hall A".
        return if (room.floor.title.isEmpty() || room.title.isEmpty()) {
            String.empty()
        } else {
            room.floor.title + "・" + room.title
        }
    }

    fun createTime(): String {
        return "$startTime - $endTime"
    }

    fun createInformation(): String {
        // When the place is empty the result starts with a space, e.g. " 10:00 - 11:00".
        return createPlace() + " " + createTime()
    }

    /**
     * The Speaker objects from speakers are updated in place, not copied, and the loop stops at
     * the shorter list: 3 speakers with 2 subdata entries returns 2 speakers.
     */
    fun createSpeakerWithSubData(): ArrayList<Speaker> {
        val listSpeaker = ArrayList<Speaker>()
        for (i in speakers.withIndex()) {
            if (i.index >= speakerSubData.size) break
            i.value.allowToVote = speakerSubData[i.index].allowToVote
            i.value.subTitle = speakerSubData[i.index].subTitle
            listSpeaker.add(i.value)
        }
        return listSpeaker
    }



    companion object {
        fun empty(): Speech {
            return Speech()
        }
    }

}
