/*
 * Holds a venue as Gson reads it from a stored document and converts it to the domain Venue. Each
 * null field is replaced by an empty string, zero or an empty list.
 */
package com.bralator.android.common.data.entity

import com.bralator.android.common.domain.model.Venue
import com.bralator.android.common.extensions.empty

data class VenueEntity(
    val id: String?,
    val description: String?,
    val map_image: String?,
    val title: String?,
    val ordering: Int?,
    val rooms: List<RoomEntity>?,
    val exhibitions: List<ExhibitionEntity>?,
    val information: List<InformationEntity>?
) {
    companion object {
        fun empty() = VenueEntity(
            description = String.empty(),
            map_image = String.empty(),
            title = String.empty(),
            ordering = 0,
            rooms = emptyList(),
            id = String.empty(),
            exhibitions = emptyList(),
            information = emptyList()
        )
    }

    /**
     * Rooms, exhibitions and information are mapped one element at a time through their entity
     * converters, so three room entities yield three Room values in the same order.
     */
    fun toVenue() = Venue(
        description = description ?: String.empty(),
        mapImage = map_image ?: String.empty(),
        title = title ?: String.empty(),
        ordering = ordering ?: 0,
        rooms = rooms?.map { it.toRoom() } ?: arrayListOf(),
        id = id ?: String.empty(),
        exhibitions = exhibitions?.map { it.toExhibition() } ?: arrayListOf(),
        information = information?.map { it.toInformation() } ?: arrayListOf())

}
