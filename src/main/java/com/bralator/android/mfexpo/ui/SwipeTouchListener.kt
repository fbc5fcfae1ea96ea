/*
 * Turns touch events into horizontal swipe callbacks. onTouch and handleTouch both feed events to
 * one GestureDetector, whose inner listener measures each fling and calls onSwipeRight or
 * onSwipeLeft for subclasses to override.
 */
package com.bralator.android.mfexpo.ui

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.bralator.android.common.utils.ResourceUtil
import kotlin.math.abs

/**
 * Touch listener that reports horizontal swipes through [onSwipeRight] and [onSwipeLeft].
 */
open class SwipeTouchListener : View.OnTouchListener {
    private val gestureDetector: GestureDetector

    constructor() {
        gestureDetector = GestureDetector(SwipeGestureListener())
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(event)
    }

    fun handleTouch(event: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(event)
    }

    open fun onSwipeRight() {}
    open fun onSwipeLeft() {}
    private inner class SwipeGestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Both thresholds are half the screen width in pixels, read once when the listener is
         * built. On a 1080 px wide screen each is 540.
         */
        private val minDistance = ResourceUtil.screenWidthPixels / 2
        private val minVelocity = ResourceUtil.screenWidthPixels / 2
        /**
         * Returning true makes onTouch claim ACTION_DOWN, so the view keeps delivering the gesture
         * and onFling can fire.
         */
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            handleTouch(e)
            return true
        }

        override fun onFling(
            e1: MotionEvent,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            try {
                val distanceY = e2.y - e1.y
                val distanceX = e2.x - e1.x
                // For example, a 600 px rightward, 100 px vertical fling at 2000 px/s calls
                // onSwipeRight; at 400 px it fails the distance check.
                if (abs(distanceX) > abs(distanceY)
                    && abs(distanceX) > minDistance
                    && abs(velocityX) > minVelocity) {
                    if (distanceX > 0) {
                        onSwipeRight()
                    } else {
                        onSwipeLeft()
                    }
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            } finally {
                return false
            }
        }


    }

}
