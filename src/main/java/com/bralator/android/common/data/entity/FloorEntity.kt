/*
 * Carries a floor record and maps it to the Floor domain model, turning each null field into
 * String.empty(); map_image becomes mapImage. ExhibitionEntity uses this mapping and empty() for
 * its nested floor.
 */
package com.bralator.android.common.data.entity

import com.bralator.android.common.domain.model.Floor
import com.bralator.android.common.extensions.empty

data class FloorEntity(
    val id: String?,
    val map_image: String?,
    val title: String?
) {
    fun toFloor(): Floor {
        return Floor(
            id = id ?: String.empty(),
            mapImage = map_image ?: String.empty(),
            title = title ?: String.empty()
        )
    }

    companion object {
        fun empty(): FloorEntity {
            return FloorEntity(
                id = String.empty(),
                map_image = String.empty(),
                title = String.empty()
            )
        }
    }
}
