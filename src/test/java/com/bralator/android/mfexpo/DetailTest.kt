package com.bralator.android.mfexpo

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.bralator.android.common.Stage
import com.bralator.android.common.context.UserPreferences
import com.bralator.android.mfexpo.features.common.TouchImageViewActivity
import com.bralator.android.mfexpo.features.contest.VoteContestActivity
import com.bralator.android.mfexpo.features.main.speech.SpeakerDetailActivity
import com.bralator.android.mfexpo.features.main.speech.SpeechDetailActivity
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.support.v7.app.AppCompatActivity
import stubs.TouchImageView

/** Speech detail, speaker detail, the contest vote and the full-screen map. */
@RunWith(RobolectricTestRunner::class)
class DetailTest {

    /**
     * The contest speech has three speakers, but the third sub-data entry sets allow_to_vote to
     * false. The plain speech has an empty description, no cover and one speaker with empty
     * sub-data.
     */
    private val store = Stage.store("""{"statistic_topics/15:00": {
      "c": {"id": "k1", "title": "Startup pitch", "description": "Five teams, five minutes.", "is_contest": true, "cover_photo": "covers/pitch.png",
            "start_time": "15:00", "end_time": "16:00", "room": {"title": "Arena", "capacity": "200", "floor": {"title": "4F", "map_image": "maps/4f.png"}},
            "speakers": [{"id": "p1", "full_name": "Mio Abe", "company": "Seed Co"}, {"id": "p2", "full_name": "Ren Ito"}, {"id": "p3", "full_name": "Guest Judge"}],
            "speaker_sub_data": [{"sub_title": "Team Seed"}, {"sub_title": "Team Sprout"}, {"allow_to_vote": false, "sub_title": "Judge"}]},
      "n": {"id": "k2", "title": "Quiet talk", "description": "", "start_time": "15:00", "end_time": "15:20",
            "speakers": [{"id": "p4", "full_name": "Kai Sato", "company": "Calm", "job_title": "CTO", "description": "Keeps it calm."}], "speaker_sub_data": [{}]}
    }}""")
    /**
     * The 10 is the remaining score the vote test expects before spending.
     */
    private val backend = Stage.backend(store, startingScore = 10)

    @After
    fun stop() = backend.stop()

    private fun back() {
        App.current.finish()
        // Without this, App.current would still point to the finished activity.
        App.started.removeAt(App.started.lastIndex)
        App.settle()
    }

    private fun openSpeech(title: String): AppCompatActivity {
        App.signUp()
        // Tapping the title's row on the main list opens its detail.
        App.tap(App.row(title))
        return App.until { App.current is SpeechDetailActivity } as AppCompatActivity
    }

    @Test
    fun aContestSpeechShowsItsDetailAndEachActionLeadsOn() {
        openSpeech("Startup pitch")
        App.text("Startup pitch")
        val texts = App.texts()
        // The location joins floor and room as "4F・Arena", and the capacity shows as "200". The
        // two votable speakers get entry numbers 1 and 2; the judge is shown by name only.
        assertTrue(texts.containsAll(listOf("4F・Arena", "15:00 - 16:00", "200", "Five teams, five minutes.", "Entry No.1", "Team Seed", "Entry No.2", "Guest Judge")))
        // The judge, who cannot be voted for, gets no entry number.
        assertFalse("Entry No.3" in texts)
        assertEquals(View.VISIBLE, App.view<View>(R.id.btnVote).visibility)
        assertEquals(View.VISIBLE, App.view<View>(R.id.imageCover).visibility)
        assertEquals("select_speech_detail", FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events.last().first)

        App.click(R.id.ivRight)
        // The favorite is written to the guest document in the store; this waits for it to arrive.
        App.until { FirebaseFirestoreOf.guest().get().data!!["favorite_topic_ids"] == listOf("k1") }
        assertEquals(R.drawable.ic_favorites_white, shadowOf(App.view<ImageView>(R.id.ivRight).drawable).createdFromResId)

        App.click(R.id.btnReserve)
        // No activity here handles the reserve intent; it is only recorded.
        assertEquals(Intent.ACTION_VIEW, App.intents.last().action)

        App.click(R.id.tbnZoom)
        // The zoom button passes the floor's map_image to the full-screen viewer.
        assertEquals("maps/4f.png", (App.current as TouchImageViewActivity).intent.getStringExtra("extra_image"))
        back()
        App.tap(App.row("Mio Abe"))
        val speaker = App.until { App.current is SpeakerDetailActivity }
        assertEquals(View.VISIBLE, App.view<View>(R.id.imageCover).visibility)
        // With a cover, the avatar's top margin is the cover height minus half the avatar size, so
        // the avatar straddles the cover's lower edge. For example, a 200 px cover and an 80 px
        // avatar give 160.
        assertEquals(speaker.resources.getDimensionPixelSize(R.dimen.speech_image_cover_height) - speaker.resources.getDimensionPixelSize(R.dimen.avatar) / 2,
            (App.view<View>(R.id.imageAvatar).layoutParams as ViewGroup.MarginLayoutParams).topMargin)
        back()
        App.click(R.id.btnVote)
        // The vote screen receives the speech as a string extra that includes its title.
        assertTrue(App.current.intent.getStringExtra(VoteContestActivity.EXTRA_SPEECH)!!.contains("Startup pitch"))
    }

    @Test
    fun aPlainSpeechHidesWhatItLacksAndItsSpeakerOpensWithoutCover() {
        openSpeech("Quiet talk")
        App.text("Quiet talk")
        // An empty description hides its heading.
        assertEquals(View.GONE, App.view<View>(R.id.tvDescriptionTitle).visibility)
        // A speech that is not a contest shows no vote button.
        assertEquals(View.GONE, App.view<View>(R.id.btnVote).visibility)
        App.tap(App.row("Kai Sato"))
        val speaker = App.until { App.current is SpeakerDetailActivity }
        assertTrue(App.texts().containsAll(listOf("Kai Sato", "Calm", "CTO", "Keeps it calm.")))
        assertEquals(View.GONE, App.view<View>(R.id.imageCover).visibility)
        // Without a cover, the margin is the fixed speech_speaker_avatar_margin_top.
        assertEquals(speaker.resources.getDimensionPixelSize(R.dimen.speech_speaker_avatar_margin_top),
            (App.view<View>(R.id.imageAvatar).layoutParams as ViewGroup.MarginLayoutParams).topMargin)
    }

    @Test
    fun aSpeechChangedWhileOpenRebindsItsSpeakers() {
        openSpeech("Quiet talk")
        App.text("CTO")
        // Replaces the whole "n" entry in the store while the detail screen is open.
        fun change(contest: Boolean, jobTitle: String) = store.collection("statistic_topics").document("15:00").update(mapOf("n" to mapOf(
            "id" to "k2", "title" to "Quiet talk", "is_contest" to contest, "start_time" to "15:00", "end_time" to "15:20",
            "speakers" to listOf(mapOf("id" to "p4", "full_name" to "Kai Sato", "job_title" to jobTitle)), "speaker_sub_data" to listOf(mapOf<String, Any>()))))
        change(contest = true, jobTitle = "")
        // Becoming a contest adds the entry number, and the empty job title drops "CTO".
        App.text("Entry No.1")
        assertFalse("CTO" in App.texts())
        change(contest = true, jobTitle = "CTO")
        // Restoring the job title brings "CTO" back, so speakers are rebound on every change.
        App.text("CTO")
    }

    @Test
    fun theFavoriteStateOutlivesARotation() {
        openSpeech("Quiet talk")
        // A second detail activity for the same speech, pushed on top so App drives it.
        val detail = Robolectric.buildActivity(SpeechDetailActivity::class.java, App.current.intent).setup()
        App.started += detail.get()
        App.click(R.id.ivRight)
        App.until { FirebaseFirestoreOf.guest().get().data!!["favorite_topic_ids"] == listOf("k2") }
        // recreate() runs the activity through a configuration change; the new instance replaces
        // the old one in started.
        App.started[App.started.lastIndex] = detail.recreate().get()
        App.settle()
        // The favorite icon survives recreation.
        assertEquals(R.drawable.ic_favorites_white, shadowOf(App.view<ImageView>(R.id.ivRight).drawable).createdFromResId)
        App.click(R.id.ivRight)
        // A second tap removes the favorite from the store again.
        App.until { FirebaseFirestoreOf.guest().get().data!!["favorite_topic_ids"] == listOf<String>() }
        assertEquals(listOf<String>(), FirebaseFirestoreOf.guest().get().data!!["favorite_topic_ids"])
    }

    @Test
    fun aVoteSpendsCoinsAndAddsToTheSpeakersScoreWhileABadAmountIsRefused() {
        openSpeech("Startup pitch")
        App.click(R.id.btnVote)
        App.until { App.current is VoteContestActivity }
        App.text("Mio Abe")
        // Writes a 3-point vote for p1 straight into the guest's votes, bypassing the vote screen.
        FirebaseFirestoreOf.guest().collection("votes").add(mapOf("scores" to 3L, "speaker_id" to "p1", "topic_id" to "k1"))
        fun mioScore() = App.row("Mio Abe").findViewById<TextView>(R.id.tvScore).text.toString()
        fun remaining() = App.view<TextView>(R.id.tvScoreRemaining).text.toString()
        App.until { mioScore() == "3" }
        // The direct write raises Mio's score, but the remaining score stays at the starting 10.
        assertEquals("10", remaining())
        // The speaker with allow_to_vote false is not offered for voting.
        assertFalse("Guest Judge" in App.texts())
        assertEquals("3", mioScore())

        fun send(amount: String) {
            App.tap(App.row("Mio Abe").findViewById(R.id.btnSend))
            // The amount dialog is found by its tag on the vote activity.
            val dialog = (App.current as VoteContestActivity).supportFragmentManager.findFragmentByTag("TAG_DIALOG_VOTE_SEND_COIN")!!
            dialog.view!!.findViewById<EditText>(R.id.editInput).setText(amount)
            App.tap(dialog.view!!.findViewById(R.id.btnSend))
        }
        send("4")
        // 10 - 4 = 6 points left.
        App.until { remaining() == "6" }
        assertEquals(6, UserPreferences.REMAINING_SCORE.getInt(0))
        // Mio's score grows from 3 to 3 + 4 = 7.
        App.until { mioScore() == "7" }
        assertEquals("7", mioScore())

        send("")
        // An empty amount is refused, and the message's upper bound is the 6 points left.
        App.text("Score must be between 1 and 6")
        // 50 is more than the 6 left, so it is refused and nothing changes.
        send("50")
        App.settle()
        assertEquals("6", remaining())
        assertEquals(6, UserPreferences.REMAINING_SCORE.getInt(0))
    }

    @Test
    fun aSwipeRightSlidesTheFullScreenMapAway() {
        openSpeech("Startup pitch")
        App.click(R.id.tbnZoom)
        val image = App.view<TouchImageView>(R.id.touchImageView)
        fun swipeRight() {
            val start = SystemClock.uptimeMillis()
            // A quick drag from x 10 to x 340 at a fixed y, over 60 ms.
            listOf(Triple(MotionEvent.ACTION_DOWN, 0L, 10f), Triple(MotionEvent.ACTION_MOVE, 30L, 330f), Triple(MotionEvent.ACTION_UP, 60L, 340f))
                .forEach { (action, at, x) -> image.dispatchTouchEvent(MotionEvent.obtain(start, start + at, action, x, 300f, 0)) }
            App.settle()
        }
        // a pinch to four times, around the middle of the screen
        val start = SystemClock.uptimeMillis()
        val pointers = arrayOf(MotionEvent.PointerProperties().apply { id = 0 }, MotionEvent.PointerProperties().apply { id = 1 })
        fun at(vararg xs: Float) = xs.map { x -> MotionEvent.PointerCoords().apply { this.x = x; y = 300f } }.toTypedArray()
        fun pinch(action: Int, time: Long, vararg xs: Float) = image.dispatchTouchEvent(
            MotionEvent.obtain(start, start + time, action, xs.size, pointers, at(*xs), 0, 0, 1f, 1f, 0, 0, 0, 0))
        // The first finger goes down at 80 and the second at 280, 200 px apart; they then spread
        // to -620 and 980, 1600 px apart.
        pinch(MotionEvent.ACTION_DOWN, 0, 80f)
        // Bits above ACTION_POINTER_INDEX_SHIFT carry the index of the pointer going down, here 1.
        pinch(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 80f, 280f)
        pinch(MotionEvent.ACTION_MOVE, 20, -20f, 380f)
        pinch(MotionEvent.ACTION_MOVE, 30, -620f, 980f)
        pinch(MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 40, -620f, 980f)
        pinch(MotionEvent.ACTION_UP, 50, -620f)
        // The pinch leaves the image zoomed in.
        assertTrue(image.isZoomed)

        swipeRight()
        // While zoomed, the first swipe moves the image instead of closing the screen.
        assertFalse(App.current.isFinishing)
        swipeRight()
        // The second swipe closes the screen once the zoomed view's left edge is at 0.
        assertEquals(0f, image.zoomedRect.left, 0f)
        assertTrue(App.current.isFinishing)
    }
}
