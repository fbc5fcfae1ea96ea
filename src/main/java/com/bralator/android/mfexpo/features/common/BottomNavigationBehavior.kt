/*
 * CoordinatorLayout behavior that slides its child out of view while content scrolls down and back
 * while it scrolls up. It does this by moving translationY between 0 (shown) and the child's
 * height (hidden). Vertical nested scrolls move the offset pixel by pixel in onNestedPreScroll.
 * When a scroll stops and enabled is true, onStopNestedScroll snaps the child fully in or out with
 * one shared ValueAnimator. It also anchors any Snackbar to the child's top.
 */
package com.bralator.android.mfexpo.features.common

import android.animation.ValueAnimator
import android.content.Context
import android.support.design.widget.CoordinatorLayout
import android.support.design.widget.Snackbar
import android.support.v4.view.ViewCompat
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.DecelerateInterpolator

/**
 * Bottom Navigation Behavior with scroll animation.
 */
class BottomNavigationBehavior<V : View>(context: Context, attrs: AttributeSet) : CoordinatorLayout.Behavior<V>(context, attrs) {

    /**
     * Holds the nested-scroll type recorded when a scroll starts; 0 is ViewCompat.TYPE_TOUCH.
     */
    private var scrollOffset: Int = 0
    private var animator: ValueAnimator? = null
    /**
     * While false, scrolling still moves the child but no snap follows the end of a scroll.
     */
    var enabled: Boolean = false

    override fun layoutDependsOn(parent: CoordinatorLayout, child: V, dependency: View): Boolean {
        if (dependency is Snackbar.SnackbarLayout) {
            anchorToSnackbar(child, dependency)
        }
        return super.layoutDependsOn(parent, child, dependency)
    }

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: V, directTargetChild: View, target: View, axes: Int, type: Int): Boolean =
            when (axes == View.SCROLL_AXIS_VERTICAL) {
                true -> {
                    scrollOffset = type
                    // Stops a snap in progress so it doesn't fight the manual offset.
                    animator?.cancel()
                    true
                }
                false -> false
            }

    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: V, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        // Adds dy and clamps the result to 0..height. For example, with height 56, translation 20
        // and dy 50 the sum is 70, which clamps to 56 (fully hidden). consumed is left untouched,
        // so the content still scrolls the full dy.
        child.translationY = Math.max(0f, Math.min(child.height.toFloat(), child.translationY + dy))
    }

    override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, child: V, target: View, type: Int) {
        if (!enabled) return
        child.animate().cancel()
        // Snaps only if the scroll started as touch or this stop belongs to a non-touch (fling)
        // scroll.
        if (scrollOffset == 0 || type == ViewCompat.TYPE_NON_TOUCH) {
            child.translationY.let {
                when {
                    // At or past half the height the child hides, otherwise it shows; with height
                    // 56, an offset of 30 hides and 27 shows.
                    it >= child.height * 0.5f -> {
                        animateTranslation(child, false)
                        if (it != 0f) {
                            // Queues a view-property animation back to 0 that starts after 2000
                            // ms, so the hidden child returns on its own unless a later stop
                            // cancels it at the top of this method.
                            child.animate()
                                    .translationY(0f)
                                    .setStartDelay(2000)
                        }
                    }
                    else -> {
                        animateTranslation(child, true)
                    }
                }
            }
        }
    }

    /**
     * Sets the child as the Snackbar's anchor with TOP gravities, so the Snackbar is placed
     * against the child's top edge.
     */
    private fun anchorToSnackbar(child: View, snackbarLayout: Snackbar.SnackbarLayout) {
        snackbarLayout.layoutParams?.let {
            if (it is CoordinatorLayout.LayoutParams) {
                it.setAnchorId(child.id)
                it.anchorGravity = Gravity.TOP
                it.gravity = Gravity.TOP
                snackbarLayout.layoutParams = it
            }
        }
    }

    private fun animateTranslation(view: View, show: Boolean) {
        // The animator is built once, with a listener bound to the view from this first call.
        // Later calls reuse it and only restart it, so they keep driving that same view.
        if (animator == null) {
            animator = ValueAnimator().apply {
                interpolator = DecelerateInterpolator()
                duration = 150
                addUpdateListener(TranslationListener(view))
            }
        } else {
            animator?.cancel()
        }
        animator?.let {
            val endFloat = if (show) 0.toFloat() else view.height.toFloat()
            // Starts from the current offset, so a half-hidden child moves only the remaining
            // distance over the 150 ms.
            it.setFloatValues(view.translationY, endFloat)
            it.start()
        }
    }

    private class TranslationListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {

        override fun onAnimationUpdate(animation: ValueAnimator) {
            view.translationY = animation.animatedValue as Float
        }
    }
}
