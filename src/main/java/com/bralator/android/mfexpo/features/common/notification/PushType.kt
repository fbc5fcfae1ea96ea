/*
 * Push kinds derived from the payload's type key; NONE means unrecognised.
 */
package com.bralator.android.mfexpo.features.common.notification

enum class PushType {
    ALL, TOPIC_START, NONE
}
