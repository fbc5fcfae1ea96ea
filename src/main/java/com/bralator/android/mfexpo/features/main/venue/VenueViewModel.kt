/*
 * Keeps the venue screen's state in LiveData: the venue list, the rooms, exhibitions and
 * information lists handed in by the view, and the user's favorite ids. Loads start on IO
 * coroutines and get their results through callbacks, handelData and handleListFavoriteId. Those
 * callbacks switch to Main before setting values, because LiveData.value may only be set on the
 * main thread. Adding and removing favorites goes through PostFavorite and PostUnFavorite, which
 * raise the loading flag and clear it when done.
 */
package com.bralator.android.mfexpo.features.main.venue

import android.arch.lifecycle.MutableLiveData
import com.bralator.android.common.context.UserPreferences
import com.bralator.android.common.domain.interactor.PostFavorite
import com.bralator.android.common.domain.interactor.PostUnFavorite
import com.bralator.android.common.domain.model.Exhibition
import com.bralator.android.common.domain.model.Information
import com.bralator.android.common.domain.model.Room
import com.bralator.android.common.domain.model.Venue
import com.bralator.android.common.domain.repository.GuestRepository
import com.bralator.android.common.domain.repository.VenueRopository
import com.bralator.android.common.exception.DataOrException
import com.bralator.android.mfexpo.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VenueViewModel(
    private val venueRepository: VenueRopository,
    private val guestRepository: GuestRepository,
    private val postFavorite: PostFavorite,
    private val postUnFavorite: PostUnFavorite
) : BaseViewModel() {
    val venues = MutableLiveData<ArrayList<Venue>>()
    val rooms = MutableLiveData<List<Room>>()
    val exhibitions = MutableLiveData<List<Exhibition>>()
    val information = MutableLiveData<List<Information>>()

    val favoriteIds = MutableLiveData<List<String>>()
    val favorite = MutableLiveData<Boolean>()

    /**
     * An empty list is ignored, so the previous rooms stay visible rather than being cleared;
     * updateExhibitions and updateInformation follow the same rule.
     */
    fun updateRooms(listRoom: List<Room>) {
        if (listRoom.isNotEmpty()) rooms.value = listRoom
    }

    fun updateExhibitions(exhibitions: List<Exhibition>) {
        if (exhibitions.isNotEmpty()) this.exhibitions.value = exhibitions
    }

    fun updateInformation(information: List<Information>) {
        if (information.isNotEmpty()) this.information.value = information
    }

    /**
     * Loading is raised here and cleared only in handelData, once the repository invokes its
     * callback.
     */
    fun getVenueList() {
        loadingLiveData.value = true
        CoroutineScope(Dispatchers.IO).launch {
            venueRepository.getVenuesFromFireStore(::handelData)
        }
    }

    private fun handelData(data: DataOrException<ArrayList<Venue>, Exception>) {
        CoroutineScope(Dispatchers.Main).launch {
            venues.value = data.data
            loadingLiveData.value = false
        }
    }

    private fun handleListFavoriteId(list: List<String>) {
        CoroutineScope(Dispatchers.Main).launch {
            favoriteIds.value = list
        }
    }

    /**
     * No loading flag is touched here, unlike getVenueList.
     */
    fun getListFavoriteId(userId: String) {
        CoroutineScope(Dispatchers.IO).launch {
            guestRepository.getListFavorite(userId, ::handleListFavoriteId)
        }
    }

    fun addFavorite(topicId: String) {
        loadingLiveData.value = true
        postFavorite.execute(topicId) { either ->
            if (UserPreferences.FIRST_FAVORITES.getBoolean(true)) {
                UserPreferences.FIRST_FAVORITES.set(false)
                favorite.value = true
            }
            loadingLiveData.value = false
        }
    }

    fun removeFavorite(topicId: String) {
        loadingLiveData.value = true
        postUnFavorite.execute(topicId) {
            loadingLiveData.value = false
        }
    }

    /**
     * A linear scan returns the index of the first venue whose id matches. For example, with ids
     * [a, b, c], "c" gives 2. An unknown id, or no venues loaded yet, gives 0, the same as the
     * first floor.
     */
    fun findFloorPosition(floorId: String): Int {
        venues.value?.forEachIndexed { index, venue ->
            if (venue.id == floorId) return index
        }
        return 0
    }

}
