/*
 * Removes a topic from favorites by sending the same "topic_id" map as the favorite use case to
 * the guest repository's unfavorite call, returning its Boolean-or-failure result.
 */
package com.bralator.android.common.domain.interactor

import com.bralator.android.common.domain.model.Either
import com.bralator.android.common.domain.repository.GuestRepository
import com.bralator.android.common.exception.Failure

class PostUnFavorite(private val repository: GuestRepository) : UseCase<Boolean, String>() {
    override suspend fun run(topicId: String): Either<Failure, Boolean> {
        val params = HashMap<String, String>()
        params["topic_id"] = topicId
        return repository.postUnFavorite(params)
    }
}
