package com.bralator.android.mfexpo.ui

import android.support.v4.app.FragmentActivity
import android.support.v7.app.AlertDialog
import com.bralator.android.mfexpo.R

/**
 * Display [Confirmation Dialog] with input title , message and default positive and negative button.
 *
 * @param title the title of [Alert Dialog].
 * @param message the message of [Alert Dialog].
 */
fun FragmentActivity.showConfirmDialog(
    title: String,
    message: String,
    positiveTextRes: Int = R.string.action_ok,
    positiveAction: (() -> Unit)? = null,
    negativeTextRes: Int = R.string.action_cancel,
    negativeAction: (() -> Unit)? = null,
    cancelable: Boolean = true
) {
    // A null action still leaves the button working; tapping it only closes the dialog.
    AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positiveTextRes) { _, _ -> positiveAction?.invoke() }
        .setNegativeButton(negativeTextRes) { _, _ -> negativeAction?.invoke() }
        .setCancelable(cancelable)
        .show()
}
