/*
 * Asks the guest repository for account info and returns its failure-or-Guest result unchanged.
 */
package com.bralator.android.common.domain.interactor

import com.bralator.android.common.domain.model.Either
import com.bralator.android.common.domain.model.Guest
import com.bralator.android.common.domain.repository.GuestRepository
import com.bralator.android.common.exception.Failure

class GetAccountInfo(private val repository: GuestRepository) : UseCase<Guest, UseCase.None>() {
    /**
     * The input carries nothing; callers pass UseCase.None() only to fill the type parameter.
     */
    override suspend fun run(params: None): Either<Failure, Guest> {
        return repository.getAccountInfo()
    }
}
