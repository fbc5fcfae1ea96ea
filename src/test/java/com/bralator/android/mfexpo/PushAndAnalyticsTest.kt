/*
 * Exercises what the app does around pushes and analytics: registering the device token with the
 * guest, posting a push through NotificationUtil, and turning push data into a NotificationData
 * with a push type and a target screen. It also checks the services the Application starts, and
 * that taps on the favorite star, a venue row, the vote button and the send-coin dialog reach
 * FirebaseAnalytics with their parameters. The tests that need a backend stop it in finally; the
 * others use only the application context.
 */
package com.bralator.android.mfexpo

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import b.a.a.a.c_2
import com.bralator.android.common.Stage
import com.bralator.android.common.context.UserPreferences
import com.bralator.android.common.utils.CryptoUtil
import com.bralator.android.common.utils.NotificationUtil
import com.bralator.android.mfexpo.features.common.notification.NotificationData
import com.bralator.android.mfexpo.features.common.notification.PushType
import com.bralator.android.mfexpo.features.common.notification.ScreenTarget
import com.bralator.android.mfexpo.features.contest.VoteContestActivity
import com.bralator.android.mfexpo.features.main.MainActivity
import com.bralator.android.mfexpo.features.main.speech.SpeechDetailActivity
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.iid.FirebaseInstanceId
import android.support.design.widget.BottomNavigationView
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Device registration for pushes, showing and reading a push, analytics and crash reporting. */
@RunWith(RobolectricTestRunner::class)
class PushAndAnalyticsTest {

    private val context: Context get() = RuntimeEnvironment.getApplication()

    /**
     * The analytics instance is fetched per read so events logged by the app during the test show
     * up.
     */
    private val analytics get() = FirebaseAnalytics.getInstance(context)

    @Test
    fun theMainScreenRegistersTheDeviceTokenOnceEncrypted() {
        val store = Stage.store("{}")
        val backend = Stage.backend(store)
        try {
            App.signUp()
            // Registration runs in the background after main appears, so the test waits for the
            // success flag.
            App.until { UserPreferences.IS_SUCCESS_REGISTER_MESSAGING.getBoolean(false) }
            val token = FirebaseInstanceId.getInstance().instanceId.result!!.token
            // The stored device_token is CryptoUtil.encrypt of the instance token, not the raw
            // token.
            assertEquals(CryptoUtil.encrypt(token), FirebaseFirestoreOf.guest().get().data!!["device_token"])

            // Overwriting the token with "kept", relaunching and waiting 1500 ms shows that once
            // the flag is set the app does not register again.
            FirebaseFirestoreOf.guest().update(mapOf("device_token" to "kept"))
            App.launch()
            App.settle(1500)
            assertEquals("kept", FirebaseFirestoreOf.guest().get().data!!["device_token"])
        } finally {
            backend.stop()
        }
    }

    @Test
    fun aPushIsPostedOnItsChannelWithItsTapIntentAndReplacesTheLastOne() {
        val data = NotificationData.fromMap(mapOf("type" to "push_all", "url_schema" to "https://app.example/news"))
        // The tap intent is built with MainActivity.createPushIntent, so tapping the push goes
        // through the same routing LaunchTest covers.
        val tap = PendingIntent.getActivity(context, 0, MainActivity.createPushIntent(context, data), PendingIntent.FLAG_IMMUTABLE)
        NotificationUtil.showPushNotification(context, "Doors open", "Hall A", R.drawable.ic_favorites, R.color.colorAccent, tap)
        // Posting a second push leaves a single notification carrying the second title and text,
        // so both posts share one notification slot.
        NotificationUtil.showPushNotification(context, "Keynote soon", "Hall B at 10:00", R.drawable.ic_favorites, R.color.colorAccent, tap)

        val manager = context.getSystemService(NotificationManager::class.java)
        val shown = shadowOf(manager).allNotifications.single()
        assertEquals("Keynote soon", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Hall B at 10:00", shown.extras.getString(Notification.EXTRA_TEXT))
        // Pushes go on the "coupon_id" channel, which must have been created with the manager.
        assertEquals("coupon_id", shown.channelId)
        assertNotNull(manager.getNotificationChannel("coupon_id"))
        assertEquals(context.getColor(R.color.colorAccent), shown.color)
        assertEquals(R.drawable.ic_favorites, shown.smallIcon.resId)
        assertTrue(shown.flags and Notification.FLAG_AUTO_CANCEL != 0)
        assertEquals(tap, shown.contentIntent)
    }

    @Test
    fun aPushIsReadForItsTypeAndScreen() {
        // read parses a type and URL and returns the push type with its target screen.
        fun read(type: String, url: String) = NotificationData.fromMap(mapOf("type" to type, "url_schema" to url)).let { it.pushType to it.screenTarget }
        assertEquals(PushType.ALL to ScreenTarget.SCHEDULE, read("push_all", "https://app.example/schedule/12"))
        assertEquals(PushType.TOPIC_START to ScreenTarget.VENUE, read("push_topic_start", "https://app.example/floor"))
        // Type matching is case-sensitive, so "Push_All" becomes NONE, while the discussion path
        // still maps to COMPANY.
        assertEquals(PushType.NONE to ScreenTarget.COMPANY, read("Push_All", "https://app.example/discussion"))
        // An empty type does not stop the screen from being read, and a bare path without scheme
        // or host still maps.
        assertEquals(ScreenTarget.NEWS, read("", "/news").second)
        assertEquals(ScreenTarget.FAVORITE, read("", "/favorite").second)
        // An empty URL, a URL with a custom scheme and one whose path has a space all give NONE.
        assertEquals(ScreenTarget.NONE, read("push_all", "").second)
        assertEquals(ScreenTarget.NONE, read("push_all", "mfexpo:schedule").second)
        assertEquals(ScreenTarget.NONE, read("push_all", "https://app.example/my schedule").second)

        // isDefault holds for null data and for data whose only field is a non-numeric
        // notification_id; a topic_id alone makes the data non-default.
        assertTrue(NotificationData.fromMap(null).isDefault)
        assertTrue(NotificationData.fromMap(mapOf("notification_id" to "seven")).isDefault)
        assertFalse(NotificationData.fromMap(mapOf("topic_id" to "t")).isDefault)
    }

    @Test
    fun theApplicationStartsCrashReportingAndAnalytics() {
        assertEquals(context, FirebaseApp.getInstance().applicationContext)
        assertFalse(c_2.initialized!!.debuggable)
        assertEquals(1, c_2.initialized!!.kits.size)
        assertTrue(analytics.collectionEnabled)
        // 300_000 ms is a five-minute analytics session timeout.
        assertEquals(300_000L, analytics.sessionTimeout)
    }

    @Test
    fun trackedTapsReachAnalyticsWithWhatTheyCarry() {
        // The contest topic (key "c", id "k1") has a room on floor 4F and one speaker, and floor
        // f4 lists the same topic in room Arena, so it appears both on the schedule and in the
        // venue.
        val store = Stage.store("""{
          "statistic_topics/15:00": {"c": {"id": "k1", "title": "Startup pitch", "is_contest": true, "start_time": "15:00", "end_time": "16:00",
            "room": {"title": "Arena", "floor": {"title": "4F"}}, "speakers": [{"id": "p1", "full_name": "Mio Abe"}], "speaker_sub_data": [{}]}},
          "statistic_floors/f4": {"id": "f4", "title": "4F", "ordering": 1, "rooms": [{"title": "Arena", "topics": {"c": {"id": "k1", "title": "Startup pitch", "start_time": "15:00", "end_time": "16:00"}}}]}
        }""")
        val backend = Stage.backend(store)
        try {
            App.signUp()
            App.tap(App.row("Startup pitch").findViewById(R.id.imgFavorite))
            App.until { analytics.events.last().first == "select_favorite" }
            // The favorite event's "information" joins floor and room with "・", then the start and
            // end times: "4F・Arena 15:00 - 16:00".
            assertEquals("4F・Arena 15:00 - 16:00", analytics.events.last().second.getString("information"))

            App.tap(App.view<BottomNavigationView>(R.id.bottomNavigationView).findViewById(R.id.navVenue))
            App.tap(App.row("Startup pitch"))
            App.until { App.current is SpeechDetailActivity }
            // last with a predicate searches backwards, since other events may be logged after the
            // tap; from_screen holds the venue screen's label.
            val detail = analytics.events.last { it.first == "select_speech_detail" }.second
            assertEquals("会場画面からスピーチをタップ数", detail.getString("from_screen"))

            // The vote button exists because the topic has is_contest true, and it opens
            // VoteContestActivity.
            App.click(R.id.btnVote)
            App.until { App.current is VoteContestActivity }
            App.tap(App.row("Mio Abe").findViewById(R.id.btnSend))
            // The send-coin dialog is found by its fragment tag, then given an amount of 1 before
            // its own send button is tapped.
            val dialog = (App.current as VoteContestActivity).supportFragmentManager.findFragmentByTag("TAG_DIALOG_VOTE_SEND_COIN")!!
            dialog.view!!.findViewById<EditText>(R.id.editInput).setText("1")
            App.tap(dialog.view!!.findViewById(R.id.btnSend))
            // The vote tap and the send are the last two events, in that order, and the send
            // carries the speaker's name.
            assertEquals(listOf("select_vote_button", "select_send_coin"), analytics.events.takeLast(2).map { it.first })
            assertEquals("Mio Abe", analytics.events.last().second.getString("speaker_name"))
        } finally {
            backend.stop()
        }
    }
}
