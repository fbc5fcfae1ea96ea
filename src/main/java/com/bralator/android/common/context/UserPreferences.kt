/*
 * Gives each user setting an enum entry whose key is read and written through BasePreferences in
 * one private preferences file.
 */
package com.bralator.android.common.context

import android.content.Context
import android.content.SharedPreferences
import com.bralator.android.common.application.BaseApplication

enum class UserPreferences(override val key: String): BasePreferences{
    USER_ID("user_id"),
    REMAINING_SCORE("remaining_score"),
    FIRST_FAVORITES("first_favorite"),
    IS_SUCCESS_REGISTER_MESSAGING("is_success_register"),
    FAVORITES_ID("favorites_id"),
    FILTERS_ID("filters_id");

    companion object {
        private const val FILE_NAME = "user_pref"

        /**
         * Both values are stored as Base64 text, so the score is read back with
         * REMAINING_SCORE.getInt.
         */
        fun saveUserInfo(id: String, score: Int) {
           USER_ID.set(id)
           REMAINING_SCORE.set(score)
        }
    }

    /**
     * Looked up on every access, so BaseApplication.INSTANCE must already be set before any entry
     * is read or written.
     */
    override val sharedPreferences: SharedPreferences
        get() = BaseApplication.INSTANCE.applicationContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
}
