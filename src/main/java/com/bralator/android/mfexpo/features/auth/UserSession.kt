/*
 * Reports whether a user id is stored, reading UserPreferences afresh on every call rather than
 * caching it.
 */
package com.bralator.android.mfexpo.features.auth

import com.bralator.android.common.context.UserPreferences

/**
 * Handling user sessions.
 */
class UserSession {

    private val userId: String
        get() = UserPreferences.USER_ID.getString()

    fun isUserIdEmpty(): Boolean {
        return userId.isEmpty()
    }
}
