/*
 * Holds one speaker's contest data for display; every field has a default so partial instances can
 * be built, and only score is mutable, so it can change in place.
 */
package com.bralator.android.mfexpo.features.contest

import com.bralator.android.common.domain.model.ExpoObject
import com.bralator.android.common.extensions.NON_SET
import com.bralator.android.common.extensions.empty

data class VoteSpeakerUI(
    val id: String = String.empty(),
    val description: String = String.empty(),
    val fullName: String = String.empty(),
    val avatar: String = String.empty(),
    val jobTitle: String = String.empty(),
    val company: String = String.empty(),
    var score: Int = Int.NON_SET,
    val subTitle: String = String.empty()
) : ExpoObject {
    companion object
}
