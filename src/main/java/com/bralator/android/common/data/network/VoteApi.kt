/*
 * Declares the Retrofit endpoint that posts a vote; its body map takes values of any type, and the
 * response wraps a GuestEntity.
 */
package com.bralator.android.common.data.network

import com.bralator.android.common.data.entity.GuestEntity
import com.bralator.android.common.data.entity.ResponseEntity
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import java.util.HashMap

interface VoteApi {
    @POST(VOTE_SPEAKER)
    fun postVote(@Body body: HashMap<String, Any>): Call<ResponseEntity<GuestEntity>>

    companion object {
        private const val VOTE_SPEAKER = "/apiV1Guests/vote"
    }
}
