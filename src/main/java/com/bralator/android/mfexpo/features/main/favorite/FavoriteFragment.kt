/*
 * Shows the user's favorited speeches grouped under timeline headers. Once the activity is
 * created, the fragment builds the list, subscribes to the view model's loading flag, timelines
 * and favorite ids, then requests favorite ids for the stored user id. Timelines and ids arrive on
 * separate LiveData streams, so each handler pairs the new value with the other stream's current
 * value before rebuilding. Tapping a row opens the speech detail screen, and the remove action
 * asks the view model to drop that id and logs an analytics event.
 */
package com.bralator.android.mfexpo.features.main.favorite

import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.bralator.android.common.context.UserPreferences
import com.bralator.android.common.domain.model.ExpoObject
import com.bralator.android.common.domain.model.Speech
import com.bralator.android.common.domain.model.TimeLine
import com.bralator.android.common.utils.FirebaseAnalyticsUtil
import com.bralator.android.mfexpo.R
import com.bralator.android.mfexpo.base.BaseFragment
import com.bralator.android.mfexpo.features.common.HeaderUI
import com.bralator.android.mfexpo.features.main.MainInjector
import com.bralator.android.mfexpo.features.main.timeline.TimelineAdapter
import com.bralator.android.mfexpo.features.navigation.Navigator
import com.bralator.android.mfexpo.ui.gone
import com.bralator.android.mfexpo.ui.observe
import com.bralator.android.mfexpo.ui.show
import kotlinx.android.synthetic.main.fragment_favorite.*
import javax.inject.Inject

class FavoriteFragment : BaseFragment() {

    companion object Factory {
        fun create(): FavoriteFragment {
            return FavoriteFragment()
        }
    }

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var favoriteAdapter: TimelineAdapter
    private lateinit var favoriteViewModel: FavoriteViewModel

    override fun initViews() {
        // Fills the lateinit navigator and viewModelFactory, so it must run before
        // onActivityCreated, where observeViewModel reads viewModelFactory.
        getComponent(MainInjector::class.java).inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The adapter must exist before observing, because an observer can fire with an
        // already-held value and call favoriteAdapter.replaceItems. The view model must exist
        // before loadFavorites uses it.
        setUpViews()
        observeViewModel()
        loadFavorites()
    }

    private fun setUpViews() {
        setUpRecyclerView()
    }

    private fun setUpRecyclerView() {
        favoriteAdapter = TimelineAdapter(arrayListOf()).apply {
            onSpeechClick = ::handleSpeechClick
            onRemoveFavoriteClick = ::handleUnFavoriteClick
        }
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = favoriteAdapter
    }

    private fun observeViewModel() {
        favoriteViewModel = ViewModelProviders.of(this, viewModelFactory).get(FavoriteViewModel::class.java)
        favoriteViewModel.apply {
            observe(loadingLiveData, ::handleLoading)
            observe(timeLines, ::handleReceiveData)
            observe(favoriteIds, ::handleListFavorite)
        }
    }

    private fun loadFavorites() {
        favoriteViewModel.getListFavoriteId(UserPreferences.USER_ID.getString())
    }

    private fun handleReceiveData(timeLines: ArrayList<TimeLine>?) {
        updateFavoriteList(timeLines, favoriteViewModel.favoriteIds.value)
    }

    private fun handleListFavorite(favoriteIds: List<String>?) {
        updateFavoriteList(favoriteViewModel.timeLines.value, favoriteIds)
    }

    /**
     * If the ids are null or empty, the empty view is shown. If there are ids but the timelines
     * are null or empty, nothing changes and the current screen stays. Otherwise the list is
     * rebuilt. For example, ids ["a"] with timelines holding only speeches b and c give no items,
     * so the empty view is shown.
     */
    private fun updateFavoriteList(timeLines: ArrayList<TimeLine>?, favoriteIds: List<String>?) {
        if (favoriteIds.isNullOrEmpty()) {
            showEmpty()
        } else if (!timeLines.isNullOrEmpty()) {
            val expoObjects = timeLines.toExpoObjects()
            if (expoObjects.isEmpty()) showEmpty()
            else {
                hideEmpty()
                favoriteAdapter.replaceItems(expoObjects)
            }
        }
    }

    /**
     * Each timeline adds a HeaderUI with its key, followed by its favorite speeches. Timelines
     * with no favorites are skipped, so no header appears alone. For example, "Day 1" with
     * speeches a and b and ids [b] gives [Header(Day 1), b].
     */
    private fun List<TimeLine>.toExpoObjects(): List<ExpoObject> {
        return mutableListOf<ExpoObject>().also { expoObjects ->
            this.forEach { timeLine ->
                val speeches = filterFavoriteSpeeches(timeLine.listSpeech)
                if (speeches.isNotEmpty()) {
                    expoObjects.apply {
                        add(HeaderUI(timeLine.key))
                        addAll(speeches)
                    }
                }
            }
        }
    }

    private fun filterFavoriteSpeeches(speeches: List<Speech>): List<Speech> {
        // Reads the ids from the view model's current value, not from updateFavoriteList's
        // argument. Each speech is matched against them by linear search.
        val favIds = favoriteViewModel.favoriteIds.value
        return if (favIds.isNullOrEmpty()) emptyList()
        else mutableListOf<Speech>().also { list ->
            speeches.forEach { speech ->
                favIds.firstOrNull { favId -> favId == speech.id }.also { favId ->
                    if (favId.isNullOrEmpty()) {
                        // The speech objects are changed in place, so every speech in the
                        // timelines ends up flagged according to the current ids, including the
                        // speeches that are not shown.
                        speech.isFavorite = false
                    } else {
                        speech.isFavorite = true
                        list.add(speech)
                    }
                }
            }
        }
    }

    /**
     * Display hero view for empty state.
     */
    private fun showEmpty() {
        llEmptyView.show()
    }

    /**
     * Hide hero view for empty state.
     */
    private fun hideEmpty() {
        llEmptyView.gone()
    }

    private fun handleLoading(isLoading: Boolean?) {
        // A null loading value counts as not loading.
        if (isLoading == true) {
            showProgress()
        } else {
            hideProgress()
        }
    }

    private fun handleUnFavoriteClick(speech: Speech) {
        // Nothing is removed from the adapter here. The list is rebuilt only when an observed
        // timeline or id value changes.
        favoriteViewModel.removeFavorite(speech.id)
        val trackInformation = speech.createInformation()
        FirebaseAnalyticsUtil.trackSelectUnFavorite(
            FirebaseAnalyticsUtil.TrackParam.UNFAVORITE_FROM_FAVORITE, trackInformation
        )
    }

    private fun handleSpeechClick(speech: Speech) {
        // isFromFavorite carries the flag set during filtering, and that flag is true for every
        // row this list shows.
        navigator.openSpeechDetail(
            context = requireContext(),
            startTime = speech.startTime,
            topicId = speech.id,
            isFromFavorite = speech.isFavorite,
            trackStartFrom = FirebaseAnalyticsUtil.TrackParam.FROM_FAVORITE.paramName,
            info = speech.createInformation()
        )
    }

    /**
     * Supplies the layout that the synthetic recyclerView and llEmptyView references are bound to.
     */
    override val layoutId get(): Int {
        return R.layout.fragment_favorite
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
