/*
 * Clips the normal image drawing to a circle that is recomputed at every draw.
 */
package com.bralator.android.mfexpo.features.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet

/**
 * An image view drawn as the largest circle that fits it.
 */
class CircularImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    /**
     * Reused across draws, so no Path is allocated per frame.
     */
    private val circle = Path()

    override fun onDraw(canvas: Canvas) {
        circle.reset()
        // For a 200×100 view, the center is (100, 50) and the radius is 50.
        circle.addCircle(width / 2f, height / 2f, minOf(width, height) / 2f, Path.Direction.CW)
        // Saving before the clip and restoring after keeps the clip from affecting later drawing
        // on the same canvas.
        canvas.save()
        canvas.clipPath(circle)
        super.onDraw(canvas)
        canvas.restore()
    }
}
