/*
 * Builds the Retrofit instance for the app's API interfaces and runs their calls synchronously,
 * turning each outcome into an Either. createRetrofit wires an OkHttp client whose interceptor
 * stamps each request with the device time zone and an encrypted device id. request executes a
 * Call and maps success to Right of the transformed body, and every failure to Left of a Failure.
 */
package com.bralator.android.common.data.network

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.bralator.android.common.data.entity.ResponseEntity
import com.bralator.android.common.domain.model.Either
import com.bralator.android.common.exception.Failure
import com.bralator.android.common.extensions.logApi
import com.bralator.android.common.extensions.logError
import com.bralator.android.common.utils.CryptoUtil
import com.bralator.android.common.utils.GsonUtil
import com.bralator.android.common.utils.ResourceUtil
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Calendar
import java.util.concurrent.TimeUnit

object ApiClient {
    private const val BASE_URL = "https://backend.example"
    /**
     * A system property that points the app at another backend, such as the local stand-in.
     */
    const val BASE_URL_SETTING = "api.base_url"
    private const val AUTHORIZATION = "X-MFOAuthToken"
    private const val TIMEZONE = "Timezone"
    private const val AUTHORIZATION_CODE = 401
    private const val BAD_REQUEST_CODE = 400
    private const val TIMEOUT = 30L

    /**
     * Runs once per request: copies it, adds both headers, then passes the copy down the chain.
     */
    private fun createInterceptor(): Interceptor {
        return Interceptor { chain ->
            logApi("Interceptor")
            val builder = chain.request().newBuilder()
            builder.addHeader(TIMEZONE, Calendar.getInstance().timeZone.id)
            builder.addHeader(AUTHORIZATION, CryptoUtil.encrypt(ResourceUtil.getDeviceId))
            chain.proceed(builder.build())
        }
    }

    private fun createLogInterceptor() = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.BODY
    }

    private fun createClient(): OkHttpClient =
        OkHttpClient.Builder().apply {
            addInterceptor(createInterceptor())
            connectTimeout(TIMEOUT, TimeUnit.SECONDS)
            readTimeout(TIMEOUT, TimeUnit.SECONDS)
            writeTimeout(TIMEOUT, TimeUnit.SECONDS)
        }.build()

    /**
     * When the system property is set, its value replaces BASE_URL for every call made through
     * this instance.
     */
    fun createRetrofit(): Retrofit =
        Retrofit.Builder()
            .baseUrl(System.getProperty(BASE_URL_SETTING) ?: BASE_URL)
            .client(createClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()

    /**
     * Blocks the calling thread on execute, so on Android it must run off the main thread; default
     * replaces a null success body before transform sees it.
     */
    fun <T, R> request(call: Call<T>, default: T, transform: (T) -> R): Either<Failure, R> {
        return try {
            val response = call.execute()
            when (response.isSuccessful) {
                true -> Either.Right(transform(response.body() ?: default))
                false -> {
                    // Only a 400 has its error body parsed for a message; every other failure
                    // code, 401 included, becomes ServerError.
                    when (response.code() == BAD_REQUEST_CODE) {
                        true -> {
                            // Starts as the default error so a missing error body still yields a
                            // BadRequest.
                            var result: ResponseEntity<*> = ResponseEntity.defaultError<Any>()
                            response.errorBody()?.let {
                                // string() reads and consumes the body, so it can be read only
                                // once.
                                val json = it.string()
                                // Unparseable error bodies fall back to the default error
                                val parsed = try {
                                    Gson().fromJson(json, ResponseEntity::class.java)
                                } catch (exception: JsonParseException) {
                                    exception.message?.let { message -> GsonUtil.logError(message) }
                                    null
                                }
                                result = parsed ?: ResponseEntity.defaultError<Any>()
                            }
                            Either.Left(Failure.BadRequest(result.messageError()))
                        }
                        else -> Either.Left(Failure.ServerError)
                    }
                }
            }
        } catch (exception: Throwable) {
            // Any exception, including network errors and ones thrown by transform, is reported as
            // ServerError.
            Either.Left(Failure.ServerError)
        }
    }
}
