/*
 * Holds the fields of a push notification payload and works out from them how the app should
 * react. The companion builds instances in two ways: from an Intent's extras, but only after the
 * "from" sender matches the configured sender id, or from a plain string map with no such check.
 * In both paths, missing keys fall back to defaults. pushType and screenTarget are recomputed on
 * every read from the private type and screenUrl strings. isDefault lets callers tell when no
 * usable payload was found.
 */
package com.bralator.android.mfexpo.features.common.notification

import android.content.Intent
import com.bralator.android.common.domain.model.ExpoObject
import com.bralator.android.common.extensions.empty
import com.bralator.android.common.extensions.NON_SET
import com.bralator.android.common.utils.ResourceUtil
import com.bralator.android.mfexpo.R
import java.io.Serializable
import java.net.URI
import java.net.URISyntaxException

/**
 * A data class `NotificationData` that represents the push notification data.
 *
 * - Parses remote map (`-> Map<String, String>`) to `NotificationData`
 * - Determines `PushType`
 * - Determines `ScreenTarget`
 */
data class NotificationData(
    private val notificationId: Int = Int.NON_SET,
    val topicId: String = String.empty(),
    val startTime: String = String.empty(),
    private val type: String = String.empty(),
    private val screenUrl: String = String.empty(),
    val floorId: String = String.empty(),
    val topicStartTime: String = String.empty()
) : ExpoObject, Serializable {

    /**
     * Matches exact, case-sensitive values of the type key; any other value, including a missing
     * one, gives NONE.
     */
    val pushType: PushType
        get() = when {
            type == "push_topic_start" -> PushType.TOPIC_START
            type == "push_all" -> PushType.ALL
            else -> PushType.NONE
        }


    /**
     * * schedule -> Schedule */
    val screenTarget: ScreenTarget
        get() {
            return screenUrl.let {
                // Only the first path segment picks the target: a path of "/schedule/12" gives
                // "schedule". An empty url_schema, one with no path, or a string that is not a
                // valid URI gives an empty path and so NONE.
                val screen = (try {
                    URI(screenUrl).path
                } catch (e: URISyntaxException) {
                    null
                }).orEmpty().removePrefix("/").split("/")[0]

                // Segment names do not always match enum names: "floor" maps to VENUE and
                // "discussion" to COMPANY. Matching is case-sensitive, so "Schedule" gives NONE.
                when (screen) {
                    "schedule" -> ScreenTarget.SCHEDULE
                    "news" -> ScreenTarget.NEWS
                    "floor" -> ScreenTarget.VENUE
                    "discussion" -> ScreenTarget.COMPANY
                    "favorite" -> ScreenTarget.FAVORITE

                    else -> ScreenTarget.NONE
                }
            }
        }

    /**
     * Uses the data class's structural equality, so this is true for any instance whose seven
     * fields all equal those of createDefault, not only for the instance that createDefault
     * returns.
     */
    val isDefault: Boolean
        get() = this == createDefault()

    companion object {
        // Arguments are positional and follow the constructor order, so reordering the constructor
        // parameters would silently shift these values.
        fun createDefault(): NotificationData =
            NotificationData(
                Int.NON_SET,
                String.empty(),
                String.empty(),
                String.empty(),
                String.empty(),
                String.empty(),
                String.empty()
            )

        fun fromIntent(intent: Intent?): NotificationData {
            // A null intent or one without extras gives the default instance rather than a partly
            // filled one.
            val data = intent?.extras ?: return createDefault()

            val sender = data.getString("from")
            // A missing "from" extra also fails this match, so only payloads from the configured
            // sender are parsed; all others become the default.
            if (sender.equals(ResourceUtil.getString(R.string.gcm_defaultSenderId), ignoreCase = true).not()) {
                return createDefault()
            }

            // A missing or non-numeric id, such as "abc", falls back to NON_SET instead of
            // throwing.
            val notificationId = data.getString("notification_id")?.toIntOrNull() ?: Int.NON_SET
            val topicId = data.getString("topic_id").orEmpty()
            val startTime = data.getString("start_time").orEmpty()
            val type = data.getString("type").orEmpty()
            val screenUrl = data.getString("url_schema").orEmpty()
            val floorId = data.getString("floor_id").orEmpty()
            val topicStartTime = data.getString("topic_start_time").orEmpty()

            return NotificationData(
                notificationId = notificationId,
                topicId = topicId,
                startTime = startTime,
                type = type,
                screenUrl = screenUrl,
                floorId = floorId,
                topicStartTime = topicStartTime
            )
        }

        // A null map is treated as empty, so every field takes its fallback. Unlike fromIntent, no
        // sender is checked here.
        fun fromMap(map: Map<String, String>?): NotificationData {
            val data = map ?: mapOf()

            val notificationId = data["notification_id"]?.toIntOrNull() ?: Int.NON_SET
            val topicId = data["topic_id"] ?: ""
            val startTime = data["start_time"] ?: ""
            val type = data["type"] ?: ""
            val screenUrl = data["url_schema"] ?: ""
            val floorId = data["floor_id"] ?: ""
            val topicStartTime = data["topic_start_time"] ?: ""

            return NotificationData(
                notificationId = notificationId,
                topicId = topicId,
                startTime = startTime,
                type = type,
                screenUrl = screenUrl,
                floorId = floorId,
                topicStartTime = topicStartTime
            )
        }
    }
}
