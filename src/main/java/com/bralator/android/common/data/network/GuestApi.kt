/*
 * Declares the Retrofit endpoints for guest accounts: creating an account and fetching its info,
 * both returning a GuestEntity, and marking or unmarking a favorite, whose responses carry no
 * data.
 */
package com.bralator.android.common.data.network

import com.bralator.android.common.data.entity.GuestEntity
import com.bralator.android.common.data.entity.ResponseEntity
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import java.util.HashMap

interface GuestApi {
    @POST(CREATE_ACCOUNT)
    fun postCreateAccount(@Body body: HashMap<String, String>): Call<ResponseEntity<GuestEntity>>

    @GET(GET_ACCOUNT_INFO)
    fun getAccountInfo(): Call<ResponseEntity<GuestEntity>>

    @POST(POST_FAVORITE)
    fun postFavorite(@Body body: HashMap<String, String>): Call<ResponseEntity<ResponseEntity.NoThing>>

    @POST(POST_UNFAVORITE)
    fun postUnFavorite(@Body body: HashMap<String, String>): Call<ResponseEntity<ResponseEntity.NoThing>>

    companion object {
        // A leading slash makes Retrofit resolve these paths against the base URL's host root,
        // dropping any path the base URL has.
        private const val CREATE_ACCOUNT = "/apiV1Guests"
        private const val GET_ACCOUNT_INFO = "/apiV1Guests/info"
        private const val POST_FAVORITE = "/apiV1Guests/favorite"
        private const val POST_UNFAVORITE = "/apiV1Guests/unfavorite"
    }
}
