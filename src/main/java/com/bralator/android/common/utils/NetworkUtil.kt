package com.bralator.android.common.utils

import android.content.Context
import com.bralator.android.common.application.BaseApplication
import com.bralator.android.common.extensions.networkInfo

object NetworkUtil {

    /**
     * Get a [Context] object.
     *
     * @return A [Context] object.
     */
    private val context: Context
        get() = BaseApplication.INSTANCE.applicationContext

    /**
     * Checks network connectivity.
     *
     * @return True if the device is connected or connecting to a network, false otherwise.
     */
    fun isConnected(): Boolean {
            val networkInfo = context.networkInfo
            // This is also true while still connecting, so a true result does not mean requests
            // will succeed yet.
            return networkInfo != null && networkInfo.isConnectedOrConnecting
        }
}
