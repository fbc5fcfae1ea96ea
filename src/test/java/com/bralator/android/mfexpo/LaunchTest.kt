/*
 * Drives the app's launch routing end to end under Robolectric: App.launch starts the launcher,
 * optionally with push data as a map, and the tests check which activity comes up and which bottom
 * tab main shows. A push is only followed when a user id is already stored and its "from" matches
 * the app's sender id, so each test sets UserPreferences.USER_ID before launching. The store and
 * its backend are built with each test instance and shared by all of that test's steps, and the
 * backend is stopped after every test.
 */
package com.bralator.android.mfexpo

import android.support.design.widget.BottomNavigationView
import android.support.v4.view.ViewPager
import com.bralator.android.common.Stage
import com.bralator.android.common.context.UserPreferences
import com.bralator.android.mfexpo.features.common.notification.NotificationData
import com.bralator.android.mfexpo.features.main.MainActivity
import com.bralator.android.mfexpo.features.main.speech.SpeechDetailActivity
import com.bralator.android.mfexpo.features.main.venue.VenueFragment
import com.bralator.android.mfexpo.features.onboarding.OnBoardingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The launcher routes by the stored user and by the notification that launched the app. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    /**
     * One topic sits in the 09:30 slot and two floors are seeded; f1 has ordering 1 and f2
     * ordering 2, so f2 becomes venue page index 1, which the floor test waits for.
     */
    private val store = Stage.store("""{
      "statistic_topics/09:30": {"a": {"id": "a", "title": "Welcome", "start_time": "09:30", "end_time": "10:00"}},
      "statistic_floors/f1": {"id": "f1", "title": "1F", "ordering": 1},
      "statistic_floors/f2": {"id": "f2", "title": "2F", "ordering": 2}
    }""")
    /**
     * The backend serves the seeded store; it is a field, so every test gets a fresh one, and
     * stop() below ends it after each test.
     */
    private val backend = Stage.backend(store)

    @After
    fun stop() = backend.stop()

    /**
     * The push's "from" is compared with this sender id resource; a different value, as in the
     * last test, makes the launcher ignore the push.
     */
    private val sender get() = RuntimeEnvironment.getApplication().getString(R.string.gcm_defaultSenderId)

    /**
     * The selected item id of the bottom navigation is how these tests tell which tab main opened
     * on.
     */
    private fun selectedTab(main: MainActivity) =
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId

    @Test
    fun withoutAStoredUserTheOnboardingOpens() {
        // No user id has been stored, so the launcher goes to onboarding rather than main.
        assertTrue(App.launch() is OnBoardingActivity)
    }

    @Test
    fun aStoredUserGoesStraightToMainWithoutANotification() {
        // The user id must be stored before App.launch, since the launcher reads it to skip
        // onboarding.
        UserPreferences.USER_ID.set("u1")
        val main = App.launch() as MainActivity
        // Without push data main gets no notification_data extra and stays on its default schedule
        // tab.
        assertFalse(main.intent.hasExtra("notification_data"))
        assertEquals(R.id.navSchedule, selectedTab(main))
    }

    @Test
    fun aScheduleNotificationOpensItsTabAndTheSpeech() {
        UserPreferences.USER_ID.set("u1")
        // A push_all whose URL path names the schedule, with topic_id "a" and start time 09:30,
        // points at the seeded topic, whose title "Welcome" is then awaited on the detail screen.
        App.launch(mapOf("from" to sender, "type" to "push_all", "url_schema" to "https://app.example/schedule/a",
            "topic_id" to "a", "topic_start_time" to "09:30"))
        // The detail screen opens after main, so the test polls with App.until instead of trusting
        // the activity that App.launch returned.
        assertTrue(App.until { App.current is SpeechDetailActivity } is SpeechDetailActivity)
        App.text("Welcome")
        // single() also checks that main was started exactly once on the way to the detail screen.
        val main = App.started.filterIsInstance<MainActivity>().single()
        assertEquals("a", (main.intent.getSerializableExtra("notification_data") as NotificationData).topicId)
        assertEquals(R.id.navSchedule, selectedTab(main))
    }

    @Test
    fun aFavoriteNotificationAndATopicStartOpenTheFavoriteTabAndTheSpeech() {
        UserPreferences.USER_ID.set("u1")
        // A push_all with the favorite path and a push_topic_start both land on the favorite tab;
        // the topic-start push carries its time under start_time instead of topic_start_time.
        listOf(mapOf("type" to "push_all", "url_schema" to "https://app.example/favorite", "topic_start_time" to "09:30"),
            mapOf("type" to "push_topic_start", "start_time" to "09:30")).forEach { push ->
            App.launch(push + ("from" to sender) + ("topic_id" to "a"))
            assertTrue(App.until { App.current is SpeechDetailActivity } is SpeechDetailActivity)
            assertEquals(R.id.navFavorite, selectedTab(App.started.filterIsInstance<MainActivity>().single()))
        }
    }

    @Test
    fun aVenueNotificationOpensTheVenueTabOnItsFloor() {
        UserPreferences.USER_ID.set("u1")
        // The floor path plus floor_id "f2" asks for the venue tab opened on that floor.
        val main = App.launch(mapOf("from" to sender, "type" to "push_all", "url_schema" to "https://app.example/floor", "floor_id" to "f2"))
        assertTrue(main is MainActivity)
        assertEquals(R.id.navVenue, selectedTab(main as MainActivity))
        val pager = App.fragment<VenueFragment>().view!!.findViewById<ViewPager>(R.id.viewPager)
        // The venue pager may switch page after main is shown, so the test waits until f2's index,
        // 1, is current.
        App.until { pager.currentItem == 1 }
        assertEquals(1, pager.currentItem)
    }

    @Test
    fun aNotificationFromAnotherSenderOpensPlainMain() {
        UserPreferences.USER_ID.set("u1")
        // The sender "999" does not match, so the push is dropped: there is no extra and the
        // schedule tab shows even though the URL names the floor screen.
        val main = App.launch(mapOf("from" to "999", "type" to "push_all", "url_schema" to "https://app.example/floor"))
        assertFalse(main.intent.hasExtra("notification_data"))
        assertEquals(R.id.navSchedule, selectedTab(main as MainActivity))
    }
}
