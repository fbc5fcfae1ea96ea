/*
 * Creates an account from a uuid by putting it in a one-entry map under the "uuid" key for the
 * guest repository, then returns the created Guest or a failure.
 */
package com.bralator.android.common.domain.interactor

import com.bralator.android.common.domain.model.Either
import com.bralator.android.common.domain.model.Guest
import com.bralator.android.common.domain.repository.GuestRepository
import com.bralator.android.common.exception.Failure

class PostCreateAccount(private val repository: GuestRepository) : UseCase<Guest, String>() {
    override suspend fun run(uuid: String): Either<Failure, Guest> {
        val params = HashMap<String, String>()
        params["uuid"] = uuid
        return repository.createAccount(params)
    }
}
