/*
 * Holds one vote's score, speaker and topic; empty() returns the all-default instance, where
 * scores -1 and blank ids mean unset.
 */
package com.bralator.android.common.domain.model

import com.bralator.android.common.extensions.NON_SET
import com.bralator.android.common.extensions.empty

data class VotedInfo(
    val scores: Int = Int.NON_SET,
    val speakerId: String = String.empty(),
    val topicId: String = String.empty()) {
    companion object {
        fun empty(): VotedInfo {
            return VotedInfo()
        }
    }
}
