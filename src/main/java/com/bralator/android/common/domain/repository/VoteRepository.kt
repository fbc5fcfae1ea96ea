/*
 * Contract for casting and reading votes: voteForSpeaker takes mixed-type parameters and returns a
 * Failure or a Guest, while getListVoted reports the VotedInfo entries for an id, or an exception,
 * through a callback.
 */
package com.bralator.android.common.domain.repository

import com.bralator.android.common.domain.model.Either
import com.bralator.android.common.domain.model.Guest
import com.bralator.android.common.domain.model.VotedInfo
import com.bralator.android.common.exception.DataOrException
import com.bralator.android.common.exception.Failure

interface VoteRepository {

    /**
     * Vote speaker
     * @return                         [Guest]
     * @param params                   [HashMap]
     */
    fun voteForSpeaker(params: HashMap<String, Any>): Either<Failure, Guest>

    /**
     * getListVoted
     */
    fun getListVoted(id: String, callback: (DataOrException<ArrayList<VotedInfo>, Exception>) -> Unit)
}
