/*
 * Registers a device token by putting it under the "token" key of a string map for the device
 * repository, which answers with a Boolean or a failure.
 */
package com.bralator.android.common.domain.interactor

import com.bralator.android.common.domain.model.Either
import com.bralator.android.common.domain.repository.DeviceRepository
import com.bralator.android.common.exception.Failure

class PostDevice(private val repository: DeviceRepository) : UseCase<Boolean, String>() {
    override suspend fun run(token: String): Either<Failure, Boolean> {
        val params = HashMap<String, String>()
        params["token"] = token

        return repository.postDevice(params)
    }
}
