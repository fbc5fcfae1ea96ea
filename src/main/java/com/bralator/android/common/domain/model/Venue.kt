/*
 * Describes a venue with its map image, rooms, exhibitions and information entries, plus an
 * ordering number that defaults to zero; companion helpers return an all-default instance and a
 * fresh empty mutable list of venues.
 */
package com.bralator.android.common.domain.model

import com.bralator.android.common.extensions.empty
import java.io.Serializable

data class Venue(
    val id: String = String.empty(),
    val description: String = String.empty(),
    val mapImage: String = String.empty(),
    val title: String = String.empty(),
    val ordering: Int = 0,
    val rooms: List<Room> = mutableListOf(),
    val exhibitions: List<Exhibition> = mutableListOf(),
    val information: List<Information> = mutableListOf(),
) : ExpoObject, Serializable {
    companion object{
        fun empty() : Venue{
            return Venue()
        }
        fun emptyList() : MutableList<Venue>{
            return mutableListOf()
        }
    }
}
