/*
 * Registers a device with the backend over Retrofit after checking connectivity through
 * NetworkUtil, and reports the outcome as an Either.
 */
package com.bralator.android.common.data.repository

import com.bralator.android.common.data.entity.ResponseEntity
import com.bralator.android.common.data.network.ApiClient
import com.bralator.android.common.data.network.DeviceApi
import com.bralator.android.common.domain.model.Either
import com.bralator.android.common.domain.repository.DeviceRepository
import com.bralator.android.common.exception.Failure
import com.bralator.android.common.utils.NetworkUtil
import retrofit2.Retrofit
import java.util.HashMap

class DeviceDataRepository(retrofit: Retrofit) : DeviceRepository {

  /**
   * Built on first use, so the Retrofit interface is only created when postDevice is first called.
   */
  private val service: DeviceApi by lazy { retrofit.create(DeviceApi::class.java) }

  override fun postDevice(body: HashMap<String, String>): Either<Failure, Boolean> {
    return when (NetworkUtil.isConnected()) {
      // Right holds the response's isSuccess() flag, and ApiClient is given
      // ResponseEntity.default() alongside the call.
      true -> ApiClient.request(
        service.postDevice(body), ResponseEntity.default(),
        { it.isSuccess() }
      )
      // Offline, no request is sent.
      false -> Either.Left(Failure.NetworkConnection)
    }
  }
}
