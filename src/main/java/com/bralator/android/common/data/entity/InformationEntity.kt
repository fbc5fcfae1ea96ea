/*
 * Carries an information item and converts it to the Information domain model. Unlike
 * ExhibitionEntity, it holds only the floor's id rather than a nested floor. empty() builds a
 * placeholder with empty strings and false.
 */
package com.bralator.android.common.data.entity

import com.bralator.android.common.domain.model.Information
import com.bralator.android.common.extensions.empty

data class InformationEntity(
    val id: String?,
    val description: String?,
    val title: String?,
    val type: String?,
    val capacity: String?,
    val floor_id: String?,
    val enable_redirect_button: Boolean?
) {
    /**
     * Null text fields become the literal "" here, while empty() uses String.empty(). A null
     * redirect flag becomes false.
     */
    fun toInformation(): Information {
        return Information(
            id = id ?: "",
            description = description ?: "",
            title = title ?: "",
            type = type ?: "",
            capacity = capacity ?: "",
            floorId = floor_id ?: "",
            isRedirectButton = enable_redirect_button ?: false
        )
    }

    companion object {
        fun empty(): InformationEntity {
            return InformationEntity(
                id = String.empty(),
                description = String.empty(),
                title = String.empty(),
                type = String.empty(),
                capacity = String.empty(),
                floor_id = String.empty(),
                enable_redirect_button = false
            )
        }
    }
}
