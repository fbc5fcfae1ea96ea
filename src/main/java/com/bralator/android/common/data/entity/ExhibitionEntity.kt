/*
 * Carries an exhibition record whose fields may be null and converts it to the Exhibition domain
 * model, replacing each null with an empty value so the model never holds nulls. The nested floor
 * converts through FloorEntity. empty() builds a matching placeholder.
 */
package com.bralator.android.common.data.entity

import com.bralator.android.common.domain.model.Exhibition
import com.bralator.android.common.domain.model.Floor
import com.bralator.android.common.extensions.empty

data class ExhibitionEntity(
    val id: String?,
    val description: String?,
    val title: String?,
    val type: String?,
    val capacity: String?,
    val floor: FloorEntity?,
    val enable_redirect_button: Boolean?
) {
    /**
     * A missing floor becomes Floor.empty() and a missing redirect flag becomes false; every other
     * null text field becomes String.empty().
     */
    fun toExhibition(): Exhibition {
        return Exhibition(
            id = id ?: String.empty(),
            description = description ?: String.empty(),
            title = title ?: String.empty(),
            type = type ?: String.empty(),
            capacity = capacity ?: String.empty(),
            floor = floor?.toFloor() ?: Floor.empty(),
            isRedirectButton = enable_redirect_button ?: false

        )
    }

    companion object {
        fun empty(): ExhibitionEntity {
            return ExhibitionEntity(
                id = String.empty(),
                description = String.empty(),
                title = String.empty(),
                type = String.empty(),
                capacity = String.empty(),
                floor = FloorEntity.empty(),
                enable_redirect_button = false
            )
        }
    }
}
