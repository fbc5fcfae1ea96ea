/*
 * Declares the injection entry point that fills a VoteContestActivity's dependencies.
 */
package com.bralator.android.mfexpo.features.contest

interface VoteContestComponent {
    fun inject(activity: VoteContestActivity)
}
