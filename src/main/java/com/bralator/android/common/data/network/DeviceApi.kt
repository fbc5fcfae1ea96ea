/*
 * Declares the Retrofit endpoint that posts a device's string map to the guest device path,
 * answering with a ResponseEntity wrapping a Boolean.
 */
package com.bralator.android.common.data.network

import com.bralator.android.common.data.entity.ResponseEntity
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import java.util.HashMap

interface DeviceApi {
    @POST(DEVICES)
    fun postDevice(@Body body: HashMap<String, String>): Call<ResponseEntity<Boolean>>

    companion object {
        private const val DEVICES = "/apiV1Guests/device"
    }
}
