/*
 * Contract for registering a device from string key-value parameters, returning either a Failure
 * or a Boolean result directly.
 */
package com.bralator.android.common.domain.repository

import com.bralator.android.common.domain.model.Either
import com.bralator.android.common.exception.Failure

interface DeviceRepository {

    /**
     * Register device
     * @return                         [Boolean]
     * @param params                   [HashMap]
     */
    fun postDevice(params: HashMap<String, String>): Either<Failure, Boolean>
}
