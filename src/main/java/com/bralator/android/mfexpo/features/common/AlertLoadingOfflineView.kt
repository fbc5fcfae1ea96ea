/*
 * Full-screen white panel, inflated from alert_loading_offline_custom_view, that shows one of two
 * connection messages above a retry button. All three constructors run the same setup, so a change
 * to it must be made in each of them. Callers set onRetryClick and then call showConnectionError
 * or showConnectionFailure. Those calls only swap the title and message texts, and nothing here
 * hides the view.
 */
package com.bralator.android.mfexpo.features.common

import android.content.Context
import android.support.annotation.StringRes
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bralator.android.mfexpo.R
import kotlinx.android.synthetic.main.alert_loading_offline_custom_view.*

/**
 * View with retry when loading network with error or offline case .
 */
class AlertLoadingOfflineView : LinearLayout {

    // Read at click time, so it may be set or replaced after construction; while it is null a
    // click does nothing.
    var onRetryClick: (() -> Unit)? = null

    constructor(context: Context?) : super(context) {
        // Being clickable lets the panel consume touches so views underneath it don't receive
        // them.
        isClickable = true
        setBackgroundResource(R.color.white)
        orientation = LinearLayout.VERTICAL
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        gravity = Gravity.CENTER_HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.alert_loading_offline_custom_view, this, true)

        // btnRetry is looked up in the inflated layout, so this must come after the inflate call.
        btnRetry.setOnClickListener { onRetryClick?.invoke() }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        isClickable = true
        setBackgroundResource(R.color.white)
        orientation = LinearLayout.VERTICAL
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        gravity = Gravity.CENTER_HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.alert_loading_offline_custom_view, this, true)

        btnRetry.setOnClickListener { onRetryClick?.invoke() }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        isClickable = true
        setBackgroundResource(R.color.white)
        orientation = LinearLayout.VERTICAL
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        gravity = Gravity.CENTER_HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.alert_loading_offline_custom_view, this, true)

        btnRetry.setOnClickListener { onRetryClick?.invoke() }
    }

    // Takes string resource ids, not text, and always updates both views together.
    private fun setTitleAndMessage(@StringRes title: Int, @StringRes message: Int) {
        tvTitle.setText(title)
        tvMessage.setText(message)
    }

    fun showConnectionError() {
        setTitleAndMessage(R.string.can_not_connect_internet_title, R.string.can_not_connect_internet_message)
    }

    fun showConnectionFailure() {
        setTitleAndMessage(R.string.failed_to_connect_internet_title, R.string.failed_to_connect_internet_message)
    }
}
