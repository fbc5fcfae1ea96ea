/*
 * Shows the expo schedule as one flat RecyclerView list of time headers, each followed by its
 * speeches, fed by TimeLineViewModel's LiveData. On activity creation the fragment builds the
 * adapter, subscribes to the view model, requests timelines and the stored user's favorite ids,
 * and wires the retry button. Whenever timelines, favorite ids or an event-bus Filter arrive,
 * buildExpoObjects rebuilds the whole list from the latest timelines, favorites and the shared
 * filterIdList. The first header whose compareDate returns 1 becomes the scroll target once the
 * view model reports the start time.
 */
package com.bralator.android.mfexpo.features.main.timeline

import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.bralator.android.common.context.UserPreferences
import com.bralator.android.common.domain.model.ExpoObject
import com.bralator.android.common.domain.model.Speech
import com.bralator.android.common.domain.model.TimeLine
import com.bralator.android.common.exception.Failure
import com.bralator.android.common.extensions.toArrayList
import com.bralator.android.common.utils.DateTimeUtil
import com.bralator.android.common.utils.FirebaseAnalyticsUtil
import com.bralator.android.common.utils.FirebaseAnalyticsUtil.TrackParam
import com.bralator.android.common.utils.ResourceUtil
import com.bralator.android.mfexpo.R
import com.bralator.android.mfexpo.base.BaseFragment
import com.bralator.android.mfexpo.features.common.Filter
import com.bralator.android.mfexpo.features.common.HeaderUI
import com.bralator.android.mfexpo.features.main.MainInjector
import com.bralator.android.mfexpo.features.navigation.Navigator
import com.bralator.android.mfexpo.ui.gone
import com.bralator.android.mfexpo.ui.observe
import com.bralator.android.mfexpo.ui.show
import com.bralator.android.mfexpo.ui.showConfirmDialog

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_timeline.*

import org.greenrobot.eventbus.Subscribe

class TimeLineFragment : BaseFragment() {

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var timeLineAdapter: TimelineAdapter

    private lateinit var timeLineViewModel: TimeLineViewModel

    /**
     * Parsed lazily from the comma-separated FILTERS_ID preference, for example "3,7" becomes
     * ["3","7"]. The empty check matters because splitting an empty string yields one empty
     * element, which would make filterByCategory hide every speech.
     */
    private val filterIdList: ArrayList<String> by lazy {
        val ids = UserPreferences.FILTERS_ID.getString()
        if (ids.isEmpty())
            arrayListOf()
        else
            ids.split(",").toArrayList()
    }

    override val layoutId get(): Int = R.layout.fragment_timeline

    override fun initViews() {
        // Fills navigator and viewModelFactory from the MainInjector component; observeViewModel
        // needs the factory.
        getComponent(MainInjector::class.java).inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The order is required: handlers use the adapter created here, and loadTimeLines reads
        // timeLineViewModel, which observeViewModel assigns, so swapping the calls would hit an
        // uninitialized lateinit.
        initView()
        observeViewModel()
        loadTimeLines()
        setupRetry()
    }

    override fun onStart() {
        super.onStart()
        registerEventBus()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initView() {
        setupTimeLineAdapter()
    }

    /**
     * Khởi tạo TimelineAdapter
     */
    private fun setupTimeLineAdapter() {
        timeLineAdapter = TimelineAdapter(arrayListOf())
        timeLineAdapter.onSpeechClick = ::handleSpeechClick
        timeLineAdapter.onAddFavoriteClick = ::handleFavoriteClick
        timeLineAdapter.onRemoveFavoriteClick = ::handleUnFavoriteClick
        recyclerView.layoutManager =
            LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
        recyclerView.isNestedScrollingEnabled = true
        recyclerView.adapter = timeLineAdapter
    }

    /**
     * Observe các thay đổi dữ liệu và cập nhật các phần tương ứng trên UI:
     * - timeLines: danh sách khung giờ và sự kiện
     * - loadingLiveData: trạng thái loading
     * - failureLiveData: lỗi khi loading
     */
    private fun observeViewModel() {
        // Scoped to this fragment, so the same view model and its LiveData are reused for the
        // fragment's lifetime.
        timeLineViewModel = ViewModelProviders.of(this, viewModelFactory).get(TimeLineViewModel::class.java)
        observe(timeLineViewModel.loadingLiveData, ::handleLoading)
        observe(timeLineViewModel.timeLines, ::handleReceiveData)
        observe(timeLineViewModel.favoriteIds, ::handleListFavorite)
        observe(timeLineViewModel.firstFavorite, ::handleFirstFavorite)
        observe(timeLineViewModel.failureLiveData, ::handleFailure)
        observe(timeLineViewModel.timeStart, ::handleIsStartDate)
    }

    /**
     * Cập nhật trạng thái (loading) lên UI
     */
    private fun handleLoading(state: Boolean?) {
        // A null state is treated as not loading.
        if (state == true) showProgress() else hideProgress()
    }

    /**
     * Thực hiện load dữ liệu TimeLine
     */
    private fun loadTimeLines() {
        timeLineViewModel.loadTimeLines()
        timeLineViewModel.loadFavoriteIds(UserPreferences.USER_ID.getString())
    }

    private fun handleFailure(failure: Failure?) {
        // Only BadRequest shows its message in a snackbar; every other failure type is ignored
        // here.
        when (failure) {
            is Failure.BadRequest -> {
                showSnackbar(clMain, failure.message)
            }
            else -> {}
        }
    }

    /**
     * Show TimeLine khi có dữ liệu
     * Hiển thị Empty View khi không có dữ liệu
     */
    private fun handleReceiveData(timeLines: ArrayList<TimeLine>?) {
        // A null or empty result shows the offline/retry view and leaves the adapter's previous
        // items in place.
        if (timeLines == null || timeLines.isEmpty()) {
            alertLoadingOfflineView.show()
        } else {
            alertLoadingOfflineView.gone()
            // Favorite ids may not have arrived yet; the list is then built without favorites and
            // rebuilt by handleListFavorite when they do.
            val favoriteIds = timeLineViewModel.favoriteIds.value ?: arrayListOf()
            timeLineAdapter.replaceItems(buildExpoObjects(timeLines, favoriteIds))
            // Requested after every non-empty load, and its result reaches handleIsStartDate.
            timeLineViewModel.loadTimeStart()
        }
    }

    /**
     * Hiển thị thông báo đăng ký nhận thông báo
     * trong các lần đâu tiên nhấn Favorite
     */
    private fun handleFirstFavorite(isFirstTime: Boolean?) {
        if (isFirstTime == true) {
            val title = ResourceUtil.getString(R.string.first_favorite_title)
            val body = ResourceUtil.getString(R.string.first_favorite_message)
            // Skipped silently when baseActivity is null; the positive button opens notification
            // settings.
            baseActivity?.showConfirmDialog(title, body, positiveAction = {
                navigator.openNotificationSettings(requireContext())
            })
        }
    }

    /**
     * Nếu isStartDate = true thì scroll tới vị trí
     * header đầu tiên có compareDate trả về 1
     */
    private fun handleIsStartDate(isStartDate: Boolean?) {
        if (isStartDate == true) scrollToDateHeader(timeLineAdapter.currentItems())
    }

    /**
     * scroll tới vị trí header đầu tiên có compareDate trả về 1
     */
    private fun scrollToDateHeader(expoObjects: List<ExpoObject>) {
        val expos = expoObjects.withIndex()
        // Headers are checked in list order and the scan stops at the first one where compareDate
        // returns 1.
        loop@ for ((index, expo) in expos) {
            if (expo is HeaderUI) {
                val isCompareDate = DateTimeUtil.compareDate(expo.title, DateTimeUtil.FormatDate.HH_MM)
                if (isCompareDate == 1) {
                    // Targets two rows past the header; for a header at 5 in 20 items that is 7,
                    // but a header at 18 gives 20, which is out of range, so it falls back to 18.
                    var scrollIndex = index + 2
                    if (scrollIndex >= expoObjects.size) scrollIndex = index
                    // Posted so the scroll runs after the current pass, once the adapter has taken
                    // the new items.
                    recyclerView.post {
                        recyclerView.smoothScrollToPosition(scrollIndex)
                    }
                    break@loop
                }
            }
        }
    }

    //region FILTER

    private fun buildExpoObjects(
        timeLines: List<TimeLine>,
        favoriteIds: List<String>
    ): List<ExpoObject> {
        val expoObjects = arrayListOf<ExpoObject>()
        // A header is added only when at least one speech survives the filter, so time slots with
        // no matching speeches disappear entirely.
        timeLines.forEach { timeLine ->
            val markedSpeeches = markFavorites(timeLine.listSpeech, favoriteIds)
            val filteredSpeeches = filterByCategory(filterIdList, markedSpeeches)
            if (filteredSpeeches.isNotEmpty()) {
                expoObjects.add(HeaderUI(timeLine.key))
                expoObjects.addAll(filteredSpeeches)
            }
        }
        return expoObjects
    }

    private fun handleListFavorite(favoriteIds: List<String>?) {
        val timeLines = timeLineViewModel.timeLines.value
        // Nothing is rebuilt until timelines are loaded and non-empty; null favorite ids count as
        // an empty list.
        timeLines?.takeIf { it.isNotEmpty() }?.let {
            timeLineAdapter.replaceItems(buildExpoObjects(it, favoriteIds.orEmpty()))
        }
    }

    /**
     * Đánh dấu Favorite cho các Speech có id nằm trong favoriteIds
     */
    private fun markFavorites(speeches: List<Speech>, favoriteIds: List<String>): List<Speech> {
        speeches.forEach { speech ->
            val isExisted = favoriteIds.find { it == speech.id }
            // The flag is set in both directions on every speech, so a speech removed from
            // favorites is cleared on the next rebuild. Each speech scans the whole id list.
            speech.isFavorite = isExisted.isNullOrEmpty().not()
        }
        return speeches
    }

    /**
     * Lọc Speech theo categoryId có trong filterIds, giữ nguyên khi filterIds rỗng
     */
    private fun filterByCategory(filterIds: ArrayList<String>, speeches: List<Speech>): List<Speech> {
        // With filter ["3"], a speech in category "3" is kept and one in "7" is dropped; an empty
        // filter returns the same list unchanged.
        return if (filterIds.isNotEmpty()) {
            speeches.filter { speech ->
                val categoryId = filterIds.find { it == speech.categoryId }.orEmpty()
                categoryId.isNotEmpty()
            }
        } else {
            speeches
        }
    }

    //endregion

    //region TRACK EVENT

    /**
     * Thêm sự kiện vào Favorite
     */
    private fun handleFavoriteClick(speech: Speech) {
        // Sends the favorite request first, then logs the analytics event with the schedule as its
        // source.
        timeLineViewModel.favorite(speech.id)
        val information = speech.createInformation()
        FirebaseAnalyticsUtil.trackSelectFavorite(
            TrackParam.FAVORITE_FROM_SCHEDULE,
            information
        )
    }

    /**
     * Xóa Sự kiện ra khỏi Favorite
     */
    private fun handleUnFavoriteClick(speech: Speech) {
        // Mirrors handleFavoriteClick: the unfavorite request, then the unfavorite analytics event
        // from the schedule.
        timeLineViewModel.unfavorite(speech.id)
        val information = speech.createInformation()
        FirebaseAnalyticsUtil.trackSelectUnFavorite(
            TrackParam.UNFAVORITE_FROM_SCHEDULE,
            information
        )
    }

    /**
     * Xem chi tiết sự kiện
     */
    private fun handleSpeechClick(speech: Speech) {
        // Passes the speech's current isFavorite flag, as last set by markFavorites, along with
        // the schedule source name.
        navigator.openSpeechDetail(
            requireContext(),
            speech.startTime,
            speech.id,
            speech.isFavorite,
            TrackParam.FROM_SCHEDULE.paramName,
            speech.createInformation()
        )
    }

    //endregion

    //region ALERT, LOADING, OFFLINE

    private fun setupRetry() {
        alertLoadingOfflineView.onRetryClick = ::retryData
    }

    private fun retryData() {
        // Reloads both timelines and favorite ids, the same as the first load.
        alertLoadingOfflineView.gone()
        loadTimeLines()
    }

    //endregion

    /**
     * Cập nhật danh sách filter và hiển thị lại TimeLine theo filter mới
     */
    @Subscribe
    fun handleFilterEvent(event: Filter) = when (event) {
        is Filter.Selected -> {
            // Cleared and refilled in place because the lazy property holds this one list; every
            // later buildExpoObjects call reads it. An empty selection leaves it empty, which
            // shows all speeches.
            filterIdList.clear()
            if (event.filterIdList.isNotEmpty()) filterIdList.addAll(event.filterIdList)
            val timeLines = timeLineViewModel.timeLines.value
            // If timelines have not loaded yet, only the filter is stored, and the next data
            // arrival applies it.
            timeLines?.let {
                val favoriteIds = timeLineViewModel.favoriteIds.value ?: emptyList()
                timeLineAdapter.replaceItems(buildExpoObjects(timeLines, favoriteIds))
            }
            timeLines
        }
    }

    companion object {

        fun newInstance() = TimeLineFragment()

    }

}
