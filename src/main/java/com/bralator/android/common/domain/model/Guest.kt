/*
 * Holds a guest's favorites and scores, with every field defaulting to an empty or unset marker so
 * that a default instance can stand for no guest.
 */
package com.bralator.android.common.domain.model

import com.bralator.android.common.extensions.NON_SET
import com.bralator.android.common.extensions.empty

data class Guest(
    val id: String = String.empty(),
    val favoritesId: MutableList<String> = arrayListOf(),
    val remainingScore: Int = Int.NON_SET,
    val totalScore: Int = Int.NON_SET,
    val createAt: Int = Int.NON_SET,
    val updatedAt: Int = Int.NON_SET
) {
    companion object {
        fun empty(): Guest = Guest()
    }

    /**
     * Uses data-class equality, so any field that differs from its default, including an added
     * favorite, makes this false.
     */
    fun isEmpty(): Boolean = this == empty()
}
