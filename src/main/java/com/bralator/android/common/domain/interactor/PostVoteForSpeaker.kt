/*
 * Submits a speaker's score for a topic through the vote repository and returns the resulting
 * Guest or a failure.
 */
package com.bralator.android.common.domain.interactor

import com.bralator.android.common.domain.model.Either
import com.bralator.android.common.domain.model.Guest
import com.bralator.android.common.domain.repository.VoteRepository
import com.bralator.android.common.exception.Failure

class PostVoteForSpeaker(private val repository: VoteRepository) :
    UseCase<Guest, PostVoteForSpeaker.Params>() {
    override suspend fun run(params: Params): Either<Failure, Guest> {
        // Map values are Any because score stays an Int while both ids are Strings, unlike the
        // String-only maps the other use cases build.
        val map = HashMap<String, Any>()
        map["speaker_id"] = params.speakerId
        map["topic_id"] = params.topicId
        map["score"] = params.score
        return repository.voteForSpeaker(map)
    }

    data class Params(val speakerId: String, val score: Int, val topicId: String)
}
