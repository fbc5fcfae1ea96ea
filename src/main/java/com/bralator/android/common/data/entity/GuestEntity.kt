/*
 * Carries a guest record and converts it to the Guest domain model. A null id becomes
 * String.empty(), and each null score or timestamp becomes Int.NON_SET. empty() builds a
 * placeholder with the same defaults.
 */
package com.bralator.android.common.data.entity

import com.bralator.android.common.domain.model.Guest
import com.bralator.android.common.extensions.NON_SET
import com.bralator.android.common.extensions.empty

data class GuestEntity(
    val id: String?,
    val favorite_topic_ids: List<String?>?,
    val remaining_score: Int?,
    val total_score: Int?,
    val create_at: Int?,
    val updated_at: Int?
) {
    fun toGuest(): Guest {
        // A null topic list becomes a new empty ArrayList. The list is then cast to
        // MutableList<String> and passed to Guest without copying, so later changes to it show in
        // both objects.
        return Guest(
            id = id ?: String.empty(),
            favoritesId = (favorite_topic_ids ?: ArrayList()) as MutableList<String>,
            remainingScore = remaining_score ?: Int.NON_SET,
            totalScore = total_score ?: Int.NON_SET,
            createAt = create_at ?: Int.NON_SET,
            updatedAt = updated_at ?: Int.NON_SET
        )
    }

    companion object {
        fun empty(): GuestEntity {
            return GuestEntity(
                id = String.empty(),
                favorite_topic_ids = ArrayList(),
                remaining_score = Int.NON_SET,
                total_score = Int.NON_SET,
                create_at = Int.NON_SET,
                updated_at = Int.NON_SET
            )
        }
    }
}
