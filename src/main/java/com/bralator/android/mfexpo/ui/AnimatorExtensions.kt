/*
 * Starts a view property animation and runs a callback when it ends.
 */
package com.bralator.android.mfexpo.ui

import android.animation.Animator
import android.view.ViewPropertyAnimator

fun ViewPropertyAnimator.startWithEndAction(endAnimation: () -> Unit) {
    // setListener replaces any listener on this view's animator, and it stays there for later
    // animations on that view. onAnimationEnd also fires after a cancel.
    setListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {

        }

        override fun onAnimationEnd(animation: Animator?) {
            endAnimation()
        }

        override fun onAnimationCancel(animation: Animator?) {

        }

        override fun onAnimationStart(animation: Animator?) {

        }
    }).start()
}
