// Stand-in for the Firebase analytics SDK: keeps every logged event, in order, for a run to read.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {
    var collectionEnabled = false
        private set
    var sessionTimeout = 0L
        private set
    val events = mutableListOf<Pair<String, Bundle>>()

    fun setAnalyticsCollectionEnabled(enabled: Boolean) {
        collectionEnabled = enabled
    }

    fun setSessionTimeoutDuration(milliseconds: Long) {
        sessionTimeout = milliseconds
    }

    /**
     * Events are kept here unchecked, even with collection off, while Firebase rejects invalid
     * names and collects nothing when disabled.
     */
    fun logEvent(name: String, params: Bundle?) {
        events += name to (params ?: Bundle())
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
