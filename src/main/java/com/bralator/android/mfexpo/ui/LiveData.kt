package com.bralator.android.mfexpo.ui

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer

/**
 * Observes [liveData] for the lifecycle of this owner and passes each value to [body].
 */
internal fun <T, L : LiveData<T>> LifecycleOwner.observe(
    liveData: L,
    body: (T?) -> Unit
) {
    // LiveData removes this observer when the owner is destroyed.
    liveData.observe(this, Observer(body))
}
