/*
 * Holds the timeline screen's state as LiveData, filled from the session and guest repositories
 * and the favorite interactors. Loads start on IO coroutines and pass callbacks that switch to the
 * main dispatcher before setting values. Favorite and unfavorite set loadingLiveData around each
 * request and send failures to handleFailure. The first favorite also emits firstFavorite once,
 * tracked in UserPreferences.
 */
package com.bralator.android.mfexpo.features.main.timeline

import android.arch.lifecycle.MutableLiveData
import com.bralator.android.common.context.UserPreferences
import com.bralator.android.common.domain.interactor.PostFavorite
import com.bralator.android.common.domain.interactor.PostUnFavorite
import com.bralator.android.common.domain.model.TimeLine
import com.bralator.android.common.domain.repository.GuestRepository
import com.bralator.android.common.domain.repository.SessionRepository
import com.bralator.android.common.exception.DataOrException
import com.bralator.android.common.utils.DateTimeUtil
import com.bralator.android.mfexpo.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TimeLineViewModel constructor(
    private val sessionRepository: SessionRepository,
    private val guestRepository: GuestRepository,
    private val postFavorite: PostFavorite,
    private val postUnFavorite: PostUnFavorite
) : BaseViewModel() {

    val timeLines = MutableLiveData<ArrayList<TimeLine>>()
    val favoriteIds = MutableLiveData<List<String>>()
    val firstFavorite = MutableLiveData<Boolean>()
    val timeStart = MutableLiveData<Boolean>()

    fun loadTimeLines() {
        loadingLiveData.value = true
        CoroutineScope(Dispatchers.IO).launch {
            sessionRepository.getTimeLineFromFireStore(::handelData)
        }
    }

    private fun handelData(dataOrException: DataOrException<ArrayList<TimeLine>, Exception>) {
        // LiveData values are set on the main thread
        CoroutineScope(Dispatchers.Main).launch {
            // Only data is read and the exception is not inspected; loading is cleared in either
            // case.
            timeLines.value = dataOrException.data
            loadingLiveData.value = false
        }
    }

    private fun handleListFavoriteId(list: List<String>) {
        CoroutineScope(Dispatchers.Main).launch {
            favoriteIds.value = list
        }
    }

    fun loadFavoriteIds(userId: String) {
        CoroutineScope(Dispatchers.IO).launch {
            guestRepository.getListFavorite(userId, ::handleListFavoriteId)
        }
    }

    fun favorite(topicId: String) {
        loadingLiveData.value = true
        postFavorite.execute(topicId) {
            it.either(
                ::handleFailure
            ) {}
            // The default of true lets the first call pass while the flag has never been stored,
            // and storing false makes firstFavorite fire only once. This check runs after either
            // branch of either, so a failed request also uses it up.
            if (UserPreferences.FIRST_FAVORITES.getBoolean(true)) {
                UserPreferences.FIRST_FAVORITES.set(false)
                firstFavorite.value = true
            }
            loadingLiveData.value = false
        }
    }

    fun unfavorite(topicId: String) {
        loadingLiveData.value = true
        postUnFavorite.execute(topicId) {
            it.either(
                ::handleFailure
            ) {}
            loadingLiveData.value = false
        }
    }

    fun loadTimeStart() {
        sessionRepository.getTimeStart {
            // An empty start time leaves timeStart unchanged instead of being passed to
            // checkTimeStart.
            if (it.isNotEmpty()){
                timeStart.value=DateTimeUtil.checkTimeStart(it, DateTimeUtil.FormatDate.FORMAT_FROM_SERVER)
            }
        }
    }
}
