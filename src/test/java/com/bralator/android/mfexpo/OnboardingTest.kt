/*
 * Covers the onboarding Start button: a tap signs the device up as a guest against the backend,
 * stores the guest's id and score in UserPreferences, and opens main. The same button runs through
 * an offline check first, and both the offline view and server failures keep the user on
 * onboarding with a Retry button that repeats the attempt. Each test builds its own backend or
 * Answering server and stops it in finally, so a failed assertion cannot leave it running into the
 * next test.
 */
package com.bralator.android.mfexpo

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.support.design.widget.Snackbar
import android.widget.TextView
import com.bralator.android.common.Answering
import com.bralator.android.common.Stage
import com.bralator.android.common.context.UserPreferences
import com.bralator.android.mfexpo.features.main.MainActivity
import com.bralator.android.mfexpo.features.onboarding.OnBoardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

/** A guest signs up from the onboarding's Start button. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {

    /**
     * A single topic is enough for main to have something to show once sign-up succeeds.
     */
    private val store = Stage.store("""{"statistic_topics/09:30": {"a": {"id": "a", "title": "Welcome"}}}""")

    /**
     * Connectivity is fetched on each read so shadowOf can change the network the app sees
     * mid-test.
     */
    private val connectivity get() =
        RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * The "guests" collection is read directly to count the guest documents that Start created.
     */
    private fun guests() = store.collection("guests").get().documents

    @Test
    fun startCreatesTheGuestStoresItAndOpensMain() {
        // startingScore 7 is what the backend hands the new guest, so the stored remaining score
        // must come out as 7.
        val backend = Stage.backend(store, startingScore = 7)
        try {
            val onboarding = App.launch()
            App.click(R.id.btnStart)
            assertTrue(App.until { App.current is MainActivity } is MainActivity)
            // Onboarding finishes once main opens, so Back from main cannot return to it.
            assertTrue(onboarding.isFinishing)
            val guest = guests().single()
            // The stored user id is the id of the guest document itself.
            assertEquals(guest.id, UserPreferences.USER_ID.getString())
            assertEquals(7, UserPreferences.REMAINING_SCORE.getInt(0))

            // the same device again: its guest is found, not created twice
            UserPreferences.USER_ID.remove()
            // With the user id removed the launcher shows onboarding again while the device stays
            // the same, so the second Start must find the existing guest.
            App.launch()
            App.click(R.id.btnStart)
            assertTrue(App.until { App.current is MainActivity } is MainActivity)
            assertEquals(1, guests().size)
        } finally {
            backend.stop()
        }
    }

    @Test
    fun offlineShowsTheOfflineViewAndRetryGoesOnOnceOnline() {
        val backend = Stage.backend(store)
        try {
            // The active network is saved before being cleared, so it can be restored for the
            // retry.
            val network = connectivity.activeNetworkInfo
            // A null active network is how the app sees the device as offline; Start then shows
            // the offline view without leaving onboarding.
            shadowOf(connectivity).setActiveNetworkInfo(null)
            App.launch()
            App.click(R.id.btnStart)
            assertTrue(App.current is OnBoardingActivity)
            App.text(App.current.getString(R.string.can_not_connect_internet_title))

            shadowOf(connectivity).setActiveNetworkInfo(network)
            // Retry repeats the whole sign-up once the network is back, so main opens without
            // another Start tap.
            App.click(R.id.btnRetry)
            assertTrue(App.until { App.current is MainActivity } is MainActivity)
        } finally {
            backend.stop()
        }
    }

    @Test
    fun aServerErrorShowsTheFailureTextsAndA400ItsMessage() {
        // Answering replies to every request with the given status and body; here it starts as 500
        // with an empty body, and both fields are changed mid-test.
        val server = Answering(500, "")
        try {
            App.launch()
            App.click(R.id.btnStart)
            val failure = App.current.getString(R.string.failed_to_connect_internet_message)
            // The failure text appears after the request completes, so the test polls before
            // asserting.
            App.until { failure in App.texts() }
            assertTrue(failure in App.texts())

            // A 400 whose JSON carries success false shows the body's "error" in a snackbar
            // instead of the generic failure texts.
            server.code = 400
            server.body = """{"success": false, "error": "Device is blocked"}"""
            App.click(R.id.btnRetry)
            // The snackbar view is looked up afresh on each call, because it exists only after the
            // retry and is null before.
            val snackbar = { App.current.window.decorView.findViewById<TextView>(android.support.design.R.id.snackbar_text) }
            App.until { snackbar() != null }
            assertEquals("Device is blocked", snackbar().text.toString())
            assertTrue(App.current is OnBoardingActivity)
        } finally {
            server.stop()
        }
    }
}
