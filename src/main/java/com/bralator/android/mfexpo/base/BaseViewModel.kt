/*
 * Base for view models that publish a loading flag and the last failure as LiveData for the view
 * to observe.
 */
package com.bralator.android.mfexpo.base

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.bralator.android.common.exception.Failure

abstract class BaseViewModel : ViewModel() {

    val failureLiveData: MutableLiveData<Failure> = MutableLiveData()

    val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Both assignments use setValue, which LiveData only accepts on the main thread; loading is
     * set to false before the failure is published.
     */
    protected open fun handleFailure(failure: Failure) {
        loadingLiveData.value = false
        failureLiveData.value = failure
    }
}
