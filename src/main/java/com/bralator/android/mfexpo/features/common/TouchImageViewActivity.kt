/*
 * Full-screen image viewer: onCreate loads the image named by an intent extra into touchImageView,
 * then installs a swipe listener that closes the screen. createIntent writes the extra under the
 * same EXTRA_IMAGE key that loadExtraImage reads.
 */
package com.bralator.android.mfexpo.features.common

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.bralator.android.common.utils.ResourceUtil
import com.bralator.android.mfexpo.R
import com.bralator.android.mfexpo.base.BaseActivity
import com.bralator.android.mfexpo.ui.SwipeTouchListener
import com.bralator.android.mfexpo.ui.loadImage
import com.bralator.android.mfexpo.ui.startWithEndAction
import kotlinx.android.synthetic.main.activity_touch_image_view.touchImageView

class TouchImageViewActivity : BaseActivity() {

    override val layoutId: Int = R.layout.activity_touch_image_view

    override fun initViews() {
        // Nothing View to Customize
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadExtraImage()
        setupTouchListener()
    }

    private fun loadExtraImage() {
        // A missing intent or extra leaves the view empty, but the swipe listener is still
        // installed.
        intent?.getStringExtra(EXTRA_IMAGE)?.let {
            touchImageView.loadImage(it)
        }
    }

    private fun setupTouchListener() {
        touchImageView.setOnTouchListener(object : SwipeTouchListener() {
            override fun onSwipeRight() {
                // An unzoomed image closes on any right swipe; a zoomed one closes only when
                // zoomedRect's left edge is 0, so panning a zoomed image does not close it.
                if (!touchImageView.isZoomed) {
                    slideOutAndFinish()
                } else if (touchImageView.zoomedRect.left == 0f) {
                    slideOutAndFinish()
                }
            }

            private fun slideOutAndFinish() {
                // Translating by the full screen width moves the view off the right side, and
                // finish runs only after that animation ends.
                touchImageView.animate()
                    .translationX(ResourceUtil.screenWidthPixels.toFloat())
                    .startWithEndAction {
                        finish()
                    }
            }
        })
    }

    companion object {

        /**
         * Static functions
         */
        fun createIntent(context: Context, extraImage: String): Intent =
            Intent(context, TouchImageViewActivity::class.java).apply {
                // NEW_TASK lets a non-Activity context start this, and CLEAR_TOP removes
                // activities above an existing instance.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra(EXTRA_IMAGE, extraImage)
            }

        /**
         * Extra string image to show as Touch Image
         */
        private const val EXTRA_IMAGE = "extra_image"
    }
}
