package com.bralator.android.mfexpo.ui

import android.view.View

/**
 * Prevent accidentally clicking the view twice.
 *
 * @param onSafeClick handler when clicking this view.
 */
fun View.setSafeClickListener(onSafeClick: (View) -> Unit) {
    // A new listener per call, so each view keeps its own throttle with the default 1000 ms delay.
    val safeClickListener = SafeClickListener {
        onSafeClick(it)
    }
    setOnClickListener(safeClickListener)
}
