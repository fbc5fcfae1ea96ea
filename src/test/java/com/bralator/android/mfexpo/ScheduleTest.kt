/*
 * Drives the schedule tab after sign-up: slots are listed with their speeches, favorites follow
 * the guest document, an empty schedule offers retry, and on the conference day the list scrolls
 * to the next slot. The category filter lives in the end drawer and is kept in
 * UserPreferences.FILTERS_ID across launches. withBackend gives each test its own seeded backend
 * and stops it even when an assertion fails.
 */
package com.bralator.android.mfexpo

import android.app.Dialog
import android.provider.Settings
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.bralator.android.common.Answering
import com.bralator.android.common.Stage
import com.bralator.android.common.context.UserPreferences
import com.bralator.android.mfexpo.features.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The schedule tab, favorites on it, and its category filter. */
@RunWith(RobolectricTestRunner::class)
class ScheduleTest {

    /**
     * Two categories, a 09:00 slot with two speeches and a 16:00 slot with one; only "First" has a
     * room and floor, which shapes its location line.
     */
    private val seed = """{
      "settings/mfexpo_2019": {"conference_date": "2000-01-01"},
      "topic_categories/k1": {"title": "Design"},
      "topic_categories/k2": {"title": "Money"},
      "statistic_topics/16:00": {"z": {"id": "s3", "title": "Closing", "category": "Money", "category_id": "k2", "start_time": "16:00", "end_time": "16:30"}},
      "statistic_topics/09:00": {
        "b": {"id": "s2", "title": "Second", "category": "Design", "category_id": "k1", "start_time": "09:00", "end_time": "09:40"},
        "a": {"id": "s1", "title": "First", "category": "Money", "category_id": "k2", "start_time": "09:00", "end_time": "09:20",
              "room": {"title": "Room 1", "floor": {"title": "3F"}}}}
    }"""

    /**
     * The favorite state is read back as the resource id the star's drawable was created from.
     */
    private fun favoriteIcon(title: String) =
        shadowOf(App.row(title).findViewById<ImageView>(R.id.imgFavorite).drawable).createdFromResId

    /**
     * The block's result is returned so that tests can use withBackend as their expression body.
     */
    private fun <T> withBackend(seed: String, block: () -> T): T {
        val backend = Stage.backend(Stage.store(seed))
        try {
            return block()
        } finally {
            backend.stop()
        }
    }

    @Test
    fun theScheduleListsEachSlotWithItsSpeechesAndTheGuestsFavorites() = withBackend(seed) {
        App.signUp()
        App.text("Closing")
        val texts = App.texts()
        // Each slot header is followed by each speech's category, title and location line;
        // "Second" has no room, so its line is just a space and the times, " 09:00 - 09:40".
        assertEquals(listOf("09:00", "Money", "First", "3F・Room 1 09:00 - 09:20", "Design", "Second", " 09:00 - 09:40", "16:00", "Money", "Closing"),
            texts.subList(texts.indexOf("09:00"), texts.indexOf("Closing") + 1))
        assertEquals(R.drawable.ic_unfavorites, favoriteIcon("Second"))

        // Writing favorite_topic_ids straight to the guest document updates the star, so the list
        // follows that document rather than only local taps.
        FirebaseFirestoreOf.guest().update(mapOf("favorite_topic_ids" to listOf("s2")))
        App.until { favoriteIcon("Second") == R.drawable.ic_favorites }
        assertEquals(R.drawable.ic_favorites, favoriteIcon("Second"))
        assertEquals(R.drawable.ic_unfavorites, favoriteIcon("First"))
    }

    @Test
    fun anEmptyScheduleShowsTheOfflineViewAndRetryLoadsIt() = withBackend("{}") {
        App.signUp()
        App.text(App.current.getString(R.string.can_not_connect_internet_title))
        FirebaseFirestoreOf.store().collection("statistic_topics").document("11:00")
            .set(mapOf("a" to mapOf("id" to "x", "title" to "Late start", "start_time" to "11:00")))
        App.click(R.id.btnRetry)
        App.text("Late start")
        assertFalse(App.current.getString(R.string.can_not_connect_internet_title) in App.texts())
    }

    @Test
    fun onTheConferenceDayTheListScrollsToTheFirstSlotStillToCome() {
        // Today is formatted like conference_date, yyyy-MM-dd, so the app treats this run as the
        // conference day.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.JAPANESE).format(Date())
        // Thirty past rows in the 00:00 slot push 23:59 off screen, so seeing "23:59" and not
        // "Past 1" proves the list scrolled.
        val rows = (1..30).joinToString(",") { """"r$it": {"id": "p$it", "title": "Past $it"}""" }
        withBackend("""{"settings/mfexpo_2019": {"conference_date": "$today"},
            "statistic_topics/00:00": {$rows}, "statistic_topics/23:59": {"z": {"id": "late", "title": "Last talk"}}}""") {
            App.signUp()
            App.until { "23:59" in App.texts() }
            assertTrue("23:59" in App.texts())
            assertFalse("Past 1" in App.texts())
        }
    }

    @Test
    fun aTapOnTheStarFavoritesAndTheFirstTimeOffersTheNotificationSettings() = withBackend(seed) {
        App.signUp()
        App.tap(App.row("First").findViewById(R.id.imgFavorite))
        App.until { favoriteIcon("First") == R.drawable.ic_favorites }
        assertEquals(listOf("s1"), FirebaseFirestoreOf.guest().get().data!!["favorite_topic_ids"])
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().single()
        App.tap(dialog.getButton(Dialog.BUTTON_POSITIVE))
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, App.intents.last().action)

        App.tap(App.row("Second").findViewById(R.id.imgFavorite))
        App.until { favoriteIcon("Second") == R.drawable.ic_favorites }
        assertEquals(1, ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().size)
        App.tap(App.row("First").findViewById(R.id.imgFavorite))
        App.until { favoriteIcon("First") == R.drawable.ic_unfavorites }
        assertEquals(listOf("s2"), FirebaseFirestoreOf.guest().get().data!!["favorite_topic_ids"])
    }

    @Test
    fun aRefusedFavoriteShowsTheServersMessage() {
        // The store is seeded but no backend runs; the Answering server returns 400 for the
        // favorite request, and the stored id "nobody" skips onboarding.
        Stage.store(seed)
        val server = Answering(400, """{"success": false, "error": "Favorites are closed"}""")
        try {
            UserPreferences.USER_ID.set("nobody")
            App.launch()
            App.tap(App.row("First").findViewById(R.id.imgFavorite))
            App.text("Favorites are closed")
        } finally {
            server.stop()
        }
    }

    @Test
    fun theFilterDrawerKeepsOnlyTheChosenCategoriesAcrossLaunches() = withBackend(seed) {
        App.signUp()
        App.click(R.id.ivRight)
        val drawer = App.view<DrawerLayout>(R.id.drawerLayout)
        assertTrue(drawer.isDrawerOpen(Gravity.END))
        App.tap(App.row("Design", drawer.getChildAt(1)))
        assertEquals("k1", UserPreferences.FILTERS_ID.getString())
        assertTrue(App.view<ImageView>(R.id.ivRight).isSelected)
        // Back first closes the drawer and leaves the activity running.
        App.current.onBackPressed()
        App.settle()
        assertFalse(drawer.isDrawerOpen(Gravity.END))
        assertFalse(App.current.isFinishing)
        assertTrue("Second" in App.texts())
        assertFalse("First" in App.texts())

        // After relaunch the stored filter still hides "First", and the drawer shows Design
        // checked.
        App.launch()
        App.text("Second")
        assertFalse("First" in App.texts())
        assertTrue(App.view<ImageView>(R.id.ivRight).isSelected)
        App.click(R.id.ivRight)
        assertTrue(App.row("Design", App.view<DrawerLayout>(R.id.drawerLayout).getChildAt(1)).findViewById<CheckBox>(R.id.checkBox).isChecked)
    }
}
