/*
 * Drives the app through Robolectric as a user and the system would: it launches the splash
 * activity from a launcher intent, then advances the main looper in 16 ms frames. Each frame draws
 * the top window and starts any activity the app asked for. started and intents are process-wide
 * state, reset only by launch(). current is always the last started activity, so callers that
 * finish one must also remove it from started. Lookups skip views that are not shown or fully off
 * screen. Taps wait a simulated second first, to get past tap debouncing.
 */
package com.bralator.android.mfexpo

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import com.bralator.android.mfexpo.features.main.MainActivity
import com.bralator.android.mfexpo.features.splash.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Drives the app as Android does: the launcher intent, then each activity the app starts. */
object App {
    /**
     * Activities in start order; the last one is current.
     */
    val started = mutableListOf<Activity>()
    /** Every intent the app started, those no activity here answers included. */
    val intents = mutableListOf<Intent>()

    /**
     * Throws if nothing has been started yet.
     */
    val current: Activity get() = started.last()

    /**
     * A 1x1 target that only receives draw calls; nothing reads it.
     */
    private val frame = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))

    fun launch(extras: Map<String, String> = emptyMap()): Activity {
        // Clears what the previous test left behind.
        started.clear()
        intents.clear()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(RuntimeEnvironment.getApplication(), SplashActivity::class.java)
        extras.forEach { (key, value) -> intent.putExtra(key, value) }
        // setup() takes the activity through create, start and resume until it is visible.
        started += Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        return settle()
    }

    /** Runs the main looper while background work lands, following every activity the app starts. */
    fun settle(millis: Long = 600): Activity {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            // Advances the main looper's clock by one frame and runs what came due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            // a frame: the host draws, which moves scrollers such as the drawer's
            started.lastOrNull()?.window?.decorView?.draw(frame)
            // Takes at most one newly started activity per frame, recording every intent.
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { next ->
                intents += next
                // Intents with no component are only recorded, such as an ACTION_VIEW for a
                // browser.
                val component = next.component ?: return@let
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(component.className) as Class<Activity>
                started += Robolectric.buildActivity(type, next).setup().get()
            }
            // Gives background threads real time to finish, since the looper's clock is simulated.
            Thread.sleep(10)
        }
        return current
    }

    /** Settles until the condition holds, twenty seconds at most, and returns the current activity. */
    fun until(condition: () -> Boolean): Activity {
        val end = System.currentTimeMillis() + 20_000
        // Stops at the deadline without throwing; callers check the result themselves.
        while (!condition() && System.currentTimeMillis() < end) settle(50)
        return current
    }

    /** The current screen's fragment of this type. */
    inline fun <reified T : Fragment> fragment(): T =
        (current as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<T>().single()

    fun <T : View> view(id: Int): T = current.findViewById(id)

    /** Taps the view with this id once it shows. */
    fun click(id: Int): Activity {
        // Waits until the view is on screen, for as long as until() allows.
        until { current.findViewById<View>(id)?.isShown == true }
        return tap(view(id))
    }

    /** Taps the view a second after the last step, as a user would (taps closer together are ignored). */
    fun tap(view: View): Activity {
        // Moves the simulated clock a second past the last step, so the tap falls outside any
        // debounce window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
        return settle()
    }

    /** The shown text view holding exactly this text, once there is one. */
    fun text(text: String, root: View = current.window.decorView): TextView {
        // Waits first, then searches once more. If nothing matches, it fails with every visible
        // text, to help diagnosis.
        until { find(text, root) != null }
        return find(text, root) ?: throw AssertionError("no \"$text\" on ${current.javaClass.simpleName}: ${texts()}")
    }

    /** The list row that holds this text. */
    fun row(text: String, root: View = current.window.decorView): View =
        generateSequence(text(text, root) as View) { it.parent as? View }.first { it.parent is RecyclerView }

    private fun find(text: String, root: View): TextView? = when {
        // Skips hidden views and views with no visible area on screen, along with all their
        // children.
        !root.isShown || !root.getGlobalVisibleRect(Rect()) -> null
        root is TextView -> root.takeIf { it.text.toString() == text }
        // Depth first, in child order; the first match wins.
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(text, root.getChildAt(it)) }
        else -> null
    }

    /** Signs a new guest up through the onboarding, as a first start does, and returns the main screen. */
    fun signUp(): Activity {
        // On a first start the onboarding shows btnStart, and tapping it creates the guest.
        launch()
        click(R.id.btnStart)
        return until { current is MainActivity }
    }

    fun texts(root: View = current.window.decorView): List<String> = when {
        !root.isShown || !root.getGlobalVisibleRect(Rect()) -> emptyList()
        // Blank texts are left out of the list.
        root is TextView -> listOf(root.text.toString()).filter { it.isNotBlank() }
        root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    fun screenshot(file: File) {
        val view = current.window.decorView
        // Never below 1x1, because a bitmap cannot have a zero size.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The 100 is a quality setting that PNG ignores.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

/** The store and the signed-up guest's document in it. */
object FirebaseFirestoreOf {
    /**
     * The same shared instance Stage.store loads.
     */
    fun store() = com.google.firebase.firestore.FirebaseFirestore.getInstance()

    /**
     * The guest document is keyed by the USER_ID stored at sign-up.
     */
    fun guest() = store().collection("guests").document(com.bralator.android.common.context.UserPreferences.USER_ID.getString())
}
