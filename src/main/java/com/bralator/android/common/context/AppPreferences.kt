/*
 * Defines the keys of one private preferences file opened from the application context. Each
 * constant supplies its key, and BasePreferences does the reading and writing.
 */
package com.bralator.android.common.context

import android.content.Context
import android.content.SharedPreferences
import com.bralator.android.common.application.BaseApplication

enum class AppPreferences(override val key: String): BasePreferences {
    DEVICE_ID("device_id");

    companion object {
        private const val FILE_NAME = "app_pref"
    }

    /**
     * Not held: the file is fetched through the application context on every access.
     */
    override val sharedPreferences: SharedPreferences
        get() = BaseApplication.INSTANCE.applicationContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
}
