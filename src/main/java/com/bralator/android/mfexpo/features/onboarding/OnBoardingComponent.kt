/*
 * Declares the injection entry point that fills OnBoardingActivity's fields.
 */
package com.bralator.android.mfexpo.features.onboarding

interface OnBoardingComponent {

    fun inject(target: OnBoardingActivity)
}
