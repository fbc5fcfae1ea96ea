package com.bralator.android.mfexpo.ui

import android.os.SystemClock
import android.view.View

/**
 * Click listener that ignores clicks arriving within [delayMilliseconds] of the last handled click.
 */
class SafeClickListener(
    private var delayMilliseconds: Int = 1000,
    private val onSafeClick: (View) -> Unit
) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        // elapsedRealtime is monotonic, so clock changes cannot block clicks. With 1000 ms: a
        // click at 5000 runs, 5600 is ignored, 6000 runs.
        if (SystemClock.elapsedRealtime() - lastClickTime < this.delayMilliseconds) {
            return
        }
        // Ignored clicks do not reset the window; only handled clicks are timed from.
        lastClickTime = SystemClock.elapsedRealtime()
        onSafeClick(v)
    }
}
