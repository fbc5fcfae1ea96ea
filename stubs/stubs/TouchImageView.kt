// Stand-in for the zoomable full-screen image view: pinch zooms (1x to 4x), a drag pans while zoomed.
// isZoomed and zoomedRect (the visible part of the view, as fractions of the zoomed content) report the truth.
// A touch listener set on it gets each event after the view has zoomed or panned by it.
package stubs

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.ImageView

class TouchImageView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs) {

    private var scale = 1f
    private var offsetX = 0f
    private var offsetY = 0f
    private var lastX = 0f
    private var lastY = 0f
    private var userListener: OnTouchListener? = null

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val newScale = (scale * detector.scaleFactor).coerceIn(1f, 4f)
            val factor = newScale / scale
            offsetX = detector.focusX - (detector.focusX - offsetX) * factor
            offsetY = detector.focusY - (detector.focusY - offsetY) * factor
            scale = newScale
            applyMatrix()
            return true
        }
    })

    val isZoomed: Boolean get() = scale > 1f

    val zoomedRect: RectF
        get() = RectF(-offsetX / (width * scale), -offsetY / (height * scale),
            (width - offsetX) / (width * scale), (height - offsetY) / (height * scale))

    override fun setOnTouchListener(listener: OnTouchListener?) {
        userListener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        if (event.actionMasked == MotionEvent.ACTION_MOVE && isZoomed && !scaleDetector.isInProgress) {
            offsetX += event.x - lastX
            offsetY += event.y - lastY
            applyMatrix()
        }
        lastX = event.x
        lastY = event.y
        userListener?.onTouch(this, event)
        return true
    }

    private fun applyMatrix() {
        offsetX = offsetX.coerceIn(width - width * scale, 0f)
        offsetY = offsetY.coerceIn(height - height * scale, 0f)
        scaleType = ScaleType.MATRIX
        imageMatrix = Matrix().apply {
            drawable?.let { setRectToRect(RectF(0f, 0f, it.intrinsicWidth.toFloat(), it.intrinsicHeight.toFloat()), RectF(0f, 0f, width.toFloat(), height.toFloat()), Matrix.ScaleToFit.CENTER) }
            postScale(scale, scale)
            postTranslate(offsetX, offsetY)
        }
    }
}
