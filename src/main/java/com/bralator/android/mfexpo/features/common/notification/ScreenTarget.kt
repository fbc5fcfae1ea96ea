package com.bralator.android.mfexpo.features.common.notification

// A screen to forward to
// if remote notification has url_schema.
enum class ScreenTarget {
    /**
     * NONE when the url_schema's first path segment is empty or unknown.
     */
    SCHEDULE, VENUE,  FAVORITE, NEWS, COMPANY, NONE
}
