/*
 * Marks a topic as a favorite by putting its id under the "topic_id" key of a string map for the
 * guest repository and returning its Boolean-or-failure result.
 */
package com.bralator.android.common.domain.interactor

import com.bralator.android.common.domain.model.Either
import com.bralator.android.common.domain.repository.GuestRepository
import com.bralator.android.common.exception.Failure

class PostFavorite(private val repository: GuestRepository) : UseCase<Boolean, String>() {
    override suspend fun run(topicId: String): Either<Failure, Boolean> {
        val params = HashMap<String, String>()
        params["topic_id"] = topicId

        return repository.postFavorite(params)
    }
}
