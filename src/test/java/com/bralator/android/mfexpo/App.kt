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
import com.bralator.android.mfexpo.features.splash.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Drives the app as Android does: the launcher intent, then each activity the app starts. */
object App {
    val started = mutableListOf<Activity>()

    val current: Activity get() = started.last()

    fun launch(extras: Map<String, String> = emptyMap()): Activity {
        started.clear()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(RuntimeEnvironment.getApplication(), SplashActivity::class.java)
        extras.forEach { (key, value) -> intent.putExtra(key, value) }
        started += Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        return settle()
    }

    /** Runs the main looper while background work lands, following every activity the app starts. */
    fun settle(millis: Long = 600): Activity {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { next ->
                val component = next.component ?: return@let
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(component.className) as Class<Activity>
                started += Robolectric.buildActivity(type, next).setup().get()
            }
            Thread.sleep(10)
        }
        return current
    }

    /** Settles until the condition holds, ten seconds at most, and returns the current activity. */
    fun until(condition: () -> Boolean): Activity {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) settle(50)
        return current
    }

    fun <T : View> view(id: Int): T = current.findViewById(id)

    /** Taps the view a second after the last step, as a user would (taps closer together are ignored). */
    fun click(id: Int): Activity {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view<View>(id).performClick()
        return settle()
    }

    fun texts(root: View = current.window.decorView): List<String> = when {
        !root.isShown || !root.getGlobalVisibleRect(Rect()) -> emptyList()
        root is TextView -> listOf(root.text.toString()).filter { it.isNotBlank() }
        root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    fun screenshot(file: File) {
        val view = current.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
