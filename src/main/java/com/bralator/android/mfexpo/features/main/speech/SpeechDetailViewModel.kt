/*
 * Loads a speech and tracks its favourite state for the detail screen, publishing results through
 * LiveData while loadingLiveData reports work in progress. getSpeechDetail hands the repository a
 * callback, and that callback switches to the main thread before writing LiveData. Favourite
 * changes go through the PostFavorite and PostUnFavorite interactors, whose callbacks clear the
 * loading flag and set the new state.
 */
package com.bralator.android.mfexpo.features.main.speech

import android.arch.lifecycle.MutableLiveData
import com.bralator.android.common.domain.interactor.PostFavorite
import com.bralator.android.common.domain.interactor.PostUnFavorite
import com.bralator.android.common.domain.model.Speech
import com.bralator.android.common.domain.repository.SpeechRepository
import com.bralator.android.common.exception.DataOrException
import com.bralator.android.mfexpo.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SpeechDetailViewModel(private val speechRepository: SpeechRepository,
                            private val postFavorite: PostFavorite,
                            private val postUnFavorite: PostUnFavorite) : BaseViewModel() {

    var speechLiveData: MutableLiveData<Speech> = MutableLiveData()
        private set

    var favoriteLiveData: MutableLiveData<Boolean> = MutableLiveData()
        private set

    init {
        loadingLiveData.value = false
    }

    fun getSpeechDetail(time: String, id: String) {
        loadingLiveData.value = true
        // Unconfined starts the fetch on the caller's thread until the coroutine first suspends.
        CoroutineScope(Dispatchers.Unconfined).launch {
            speechRepository.getSpeechFromFireStore(time, id, this@SpeechDetailViewModel::handelData)
        }
    }

    private fun handelData(data: DataOrException<Speech, Exception>?) {
        // The value setter must run on the main thread. A null result or missing data leaves the
        // speech unchanged, but loading is still cleared.
        CoroutineScope(Dispatchers.Main).launch {
            data?.data?.let {
                speechLiveData.value = it
            }
            loadingLiveData.value = false
        }
    }

    fun addFavorite(topicId: String) {
        loadingLiveData.value = true
        // The callback receives no result, so favoriteLiveData becomes true whenever the callback
        // runs.
        postFavorite.execute(topicId) {
            loadingLiveData.value = false
            favoriteLiveData.value = true
        }
    }

    fun removeFavorite(topicId: String) {
        loadingLiveData.value = true
        postUnFavorite.execute(topicId) {
            loadingLiveData.value = false
            favoriteLiveData.value = false
        }
    }
}
