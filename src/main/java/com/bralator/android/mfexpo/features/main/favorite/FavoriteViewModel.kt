/*
 * Loads a user's favorite ids and then the timeline list, and removes favorites, with results
 * published through LiveData. getListFavoriteId starts the chain on the IO dispatcher. The
 * repository's ids are then set on favoriteIds on the main thread, and that step requests the
 * timelines, whose data is set on timeLines on the main thread. So favoriteIds is updated before
 * the timeline request that follows it.
 */
package com.bralator.android.mfexpo.features.main.favorite

import android.arch.lifecycle.MutableLiveData

import com.bralator.android.common.domain.interactor.PostUnFavorite
import com.bralator.android.common.domain.model.TimeLine
import com.bralator.android.common.domain.repository.GuestRepository
import com.bralator.android.common.domain.repository.SessionRepository
import com.bralator.android.common.exception.DataOrException
import com.bralator.android.common.exception.Failure
import com.bralator.android.mfexpo.base.BaseViewModel

import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FavoriteViewModel @Inject constructor(
    private val sessionRepository: SessionRepository,
    private val guestRepository: GuestRepository,
    private val postUnFavorite: PostUnFavorite
) : BaseViewModel() {

    var timeLines: MutableLiveData<ArrayList<TimeLine>?> = MutableLiveData()
    var favoriteIds: MutableLiveData<List<String>?> = MutableLiveData()

    private fun fetchTimeLines() {
        sessionRepository.getTimeLineFromFireStore(::handelData)
    }

    private fun handelData(data: DataOrException<ArrayList<TimeLine>, Exception>) {
        CoroutineScope(Dispatchers.Main).launch {
            // Only the data part of the result is published; its exception part is not read here.
            timeLines.value = data.data
        }
    }

    private fun handleListFavoriteId(ids: List<String>) {
        CoroutineScope(Dispatchers.Main).launch {
            favoriteIds.value = ids
            fetchTimeLines()
        }
    }

    // Queries the favorites off the main thread; the result is published on the main thread
    fun getListFavoriteId(userId: String) {
        CoroutineScope(Dispatchers.IO).launch {
            guestRepository.getListFavorite(userId, ::handleListFavoriteId)
        }
    }

    fun removeFavorite(topicId: String) {
        loadingLiveData.value = true
        // Loading is switched off after either outcome. A failure is passed to handleFailure, and
        // success needs no further step.
        postUnFavorite.execute(topicId) {
            it.either(::handleFailure) {}
            loadingLiveData.value = false
        }
    }
}
