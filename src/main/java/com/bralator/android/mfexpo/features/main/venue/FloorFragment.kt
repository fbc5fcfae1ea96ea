/*
 * Shows one venue floor: a map image, a timeline of speeches grouped by room, the first exhibition
 * and the first two information entries. The venue arrives as a JSON string in the fragment
 * arguments and is parsed lazily. The fragment pushes its parts into a VenueViewModel, whose
 * LiveData streams feed three list adapters. onActivityCreated runs the setup in a fixed order so
 * the adapters exist before any observer fires. Favorite ids from the view model are merged into
 * the speech list whenever rooms or ids change, and clicks go to the navigator, the event bus and
 * analytics.
 */
package com.bralator.android.mfexpo.features.main.venue

import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.widget.ImageView
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bralator.android.common.context.UserPreferences
import com.bralator.android.common.domain.model.Exhibition
import com.bralator.android.common.domain.model.ExpoObject
import com.bralator.android.common.domain.model.Information
import com.bralator.android.common.domain.model.Room
import com.bralator.android.common.domain.model.Speech
import com.bralator.android.common.domain.model.Venue
import com.bralator.android.common.extensions.empty
import com.bralator.android.common.utils.FirebaseAnalyticsUtil
import com.bralator.android.common.utils.GsonUtil
import com.bralator.android.common.utils.ResourceUtil
import com.bralator.android.mfexpo.R
import com.bralator.android.mfexpo.base.BaseFragment
import com.bralator.android.mfexpo.features.common.HeaderUI
import com.bralator.android.mfexpo.features.common.Navigation
import com.bralator.android.mfexpo.features.main.MainInjector
import com.bralator.android.mfexpo.features.main.timeline.TimelineAdapter
import com.bralator.android.mfexpo.features.navigation.Navigator
import com.bralator.android.mfexpo.ui.loadImage
import com.bralator.android.mfexpo.ui.observe
import com.bralator.android.mfexpo.ui.setSafeClickListener
import com.bralator.android.mfexpo.ui.showConfirmDialog
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_floor.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FloorFragment : BaseFragment() {

    /**
     * Parsed on first access, which is setupMapImage. If the argument is missing, Kotlin's
     * nullable toString() passes the text "null" to the parser. Any null result falls back to
     * Venue.empty(), so later reads of rooms, exhibitions or mapImage work on a non-null venue.
     */
    private val venue by lazy {
        GsonUtil.fromJson<Venue>(
            arguments?.getString(ARG_VENUE_DATA).toString(),
            Venue::class.java
        ) ?: Venue.empty()
    }

    /**
     * Set by the MainInjector call in initViews; navigator and viewModelFactory can't be used
     * before that injection has run.
     */
    @Inject
    internal lateinit var navigator: Navigator

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created in setupLists, which onActivityCreated calls before observeViewModel, because the
     * observers write into these adapters.
     */
    private lateinit var timeLineAdapter: TimelineAdapter
    private lateinit var exhibitionAdapter: ExhibitionAdapter
    private lateinit var informationAdapter: InformationAdapter

    private lateinit var venueViewModel: VenueViewModel

    companion object {
        private const val ARG_VENUE_DATA = "arg_venue_data"
        /**
         * Keeps the venue JSON in the fragment arguments rather than a field, so the lazy venue
         * can parse it again whenever this fragment reads it.
         */
        fun newInstance(venueData: String): FloorFragment {
            val fragment = FloorFragment()
            val bundle = Bundle()
            bundle.putString(ARG_VENUE_DATA, venueData)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initViews() {
        getComponent(MainInjector::class.java).inject(this)
    }

    override val layoutId get() = R.layout.fragment_floor

    /**
     * Order matters: the adapters must exist before observers are attached, and observers must be
     * attached before initData pushes values, or the first updates would reach uninitialised
     * adapters.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupMapImage()
        setupLists()
        observeViewModel()
        initData()
        setupClickListeners()
    }

    private fun setupLists() {
        // Every adapter starts with an empty list and is filled only through the view model's
        // LiveData.
        timeLineAdapter = TimelineAdapter(ArrayList()).apply {
            onSpeechClick = ::handleSpeechClick
            onAddFavoriteClick = ::handleFavoriteClick
            onRemoveFavoriteClick = ::handleUnFavoriteClick
        }

        recyclerViewSpeech.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            isNestedScrollingEnabled = false
            adapter = timeLineAdapter
        }

        exhibitionAdapter = ExhibitionAdapter(ArrayList()).apply {
            onRedirectClick = ::exhibitionClick
        }
        recyclerExhibition.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            isNestedScrollingEnabled = false
            adapter = exhibitionAdapter
        }

        informationAdapter = InformationAdapter(ArrayList())
        recyclerInformation.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            isNestedScrollingEnabled = false
            adapter = informationAdapter
        }

    }

    /**
     * The view model is scoped to this fragment. Both rooms and favoriteIds rebuild the timeline,
     * so the speech list reflects whichever of the two arrives later.
     */
    private fun observeViewModel() {
        venueViewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(VenueViewModel::class.java)
            .apply {
                observe(loadingLiveData, ::handleLoading)
                observe(rooms, ::handleListSession)
                observe(exhibitions, ::handleListExhibition)
                observe(favoriteIds, ::handleListFavorite)
                observe(favorite, ::handleFirstFavorite)
                observe(information, ::handleListInformation)
            }
    }

    private fun initData() {
        // withContext(coroutineContext) keeps the same main-thread context, so these calls run one
        // after another. Rooms are set before favorites are requested, which lets
        // handleListFavorite find rooms already present.
        CoroutineScope(Dispatchers.Main).launch {
            withContext(coroutineContext) {
                venueViewModel.updateRooms(venue.rooms)
                venueViewModel.updateExhibitions(venue.exhibitions)
                venueViewModel.getListFavoriteId(UserPreferences.USER_ID.getString())
                venueViewModel.updateInformation(venue.information)
            }
        }
    }

    /**
     * Null ids are ignored, and the timeline is rebuilt only when rooms are already loaded and
     * non-empty. buildExpoObjects reads the ids again from favoriteIds rather than using this
     * parameter.
     */
    private fun handleListFavorite(ids: List<String>?) {
        if (ids != null) {
            venueViewModel.rooms.value?.also { rooms ->
                if (!rooms.isEmpty()) {
                    timeLineAdapter.replaceItems(buildExpoObjects(rooms))
                }
            }
        }
    }

    /**
     * The dialog appears only for an explicit true. If baseActivity is null, nothing is shown. Its
     * positive action opens the notification settings.
     */
    private fun handleFirstFavorite(firstFavorite: Boolean?) {
        if (firstFavorite == true) {
            val title = ResourceUtil.getString(R.string.first_favorite_title)
            val message = ResourceUtil.getString(R.string.first_favorite_message)
            baseActivity?.let { activity ->
                activity.showConfirmDialog(
                    title = title,
                    message = message,
                    positiveAction = {
                        navigator.openNotificationSettings(requireContext())
                    }
                )
            }
        }
    }

    /**
     * A null list is ignored. An empty list is passed through, so the adapter receives no items.
     */
    private fun handleListSession(rooms: List<Room>?) {
        rooms?.also { list ->
            timeLineAdapter.replaceItems(buildExpoObjects(list))
        }
    }

    /**
     * subList returns a view of the original list, not a copy. For example, three exhibitions
     * become a one-element view, and lists of size 0 or 1 pass through unchanged.
     */
    private fun handleListExhibition(exhibitions: List<Exhibition>?) {
        exhibitions?.also { list ->
            // Only the first exhibition is shown
            val result = if (list.size > 1) list.subList(0, 1) else list
            exhibitionAdapter.replaceExhibitions(result)
        }
    }

    private fun handleListInformation(information: List<Information>?) {
        information?.also { list ->
            // Only the first two information entries are shown
            val result = if (list.size > 2) list.subList(0, 2) else list
            informationAdapter.replaceInformations(result)
        }
    }

    private fun handleLoading(loading: Boolean?) {
        if (loading == true) {
            showProgress()
        } else {
            hideProgress()
        }
    }

    /**
     * For each room, a HeaderUI with the room title is added only when the room has topics. The
     * room's speeches follow in the order orderListSpeechByTime returns. isFavorite is set on the
     * Speech objects themselves. Example: room A with topics and speeches [s1, s2], room B without
     * topics holding [s3], favorites [s3] gives [Header A, s1, s2, s3 marked favorite].
     */
    private fun buildExpoObjects(objects: List<Room>): List<ExpoObject> {
        val list = ArrayList<ExpoObject>()
        objects.forEach { room ->
            val favorites: List<String> = venueViewModel.favoriteIds.value ?: ArrayList()
            if (room.topics.isNotEmpty()) {
                list.add(HeaderUI(room.title))
            }
            if (favorites.isEmpty()) {
                list.addAll(room.orderListSpeechByTime().onEach { it.isFavorite = false })
            } else {
                list.addAll(room.orderListSpeechByTime().markFavorites(favorites))
            }
        }
        return list
    }

    /**
     * Each speech is first reset to false, then set to true if any id matches, so duplicate ids
     * are harmless. The cost is speeches times ids. The same list is returned, not a copy.
     */
    private fun List<Speech>.markFavorites(favorites: List<String>): List<Speech> {
        forEach { speech ->
            speech.isFavorite = false
            favorites.forEach { id ->
                if (id == speech.id) {
                    speech.isFavorite = true
                }
            }
        }
        return this
    }

    private fun handleSpeechClick(speech: Speech) {
        // FROM_VENUE marks the venue screen as the source for the detail screen's analytics.
        navigator.openSpeechDetail(
            requireContext(),
            speech.startTime,
            speech.id,
            speech.isFavorite,
            FirebaseAnalyticsUtil.TrackParam.FROM_VENUE.paramName,
            speech.createInformation()
        )
    }

    private fun setupMapImage() {
        // When mapImage is empty, nothing is loaded, not even the placeholder.
        if (venue.mapImage.isNotEmpty()) {
            imageVenue.loadImage(
                url = venue.mapImage,
                imageScaleType = ImageView.ScaleType.CENTER_INSIDE,
                transformations = *arrayOf(CenterInside()),
                placeholderRes = R.drawable.shape_border_image
            )
        }
    }

    private fun handleFavoriteClick(speech: Speech) {
        // The view model change comes first and the analytics event second; the timeline refreshes
        // through the favoriteIds observer.
        venueViewModel.addFavorite(speech.id)
        FirebaseAnalyticsUtil.trackSelectFavorite(
            FirebaseAnalyticsUtil.TrackParam.FAVORITE_FROM_VENUE,
            speech.createInformation()
        )
    }

    private fun handleUnFavoriteClick(speech: Speech) {
        venueViewModel.removeFavorite(speech.id)
        FirebaseAnalyticsUtil.trackSelectUnFavorite(
            FirebaseAnalyticsUtil.TrackParam.UNFAVORITE_FROM_VENUE,
            speech.createInformation()
        )
    }

    private fun exhibitionClick() {
        // If eventBus is null, nothing is posted, but the redirect is still tracked.
        eventBus?.post(Navigation.Typed(String.empty()))
        FirebaseAnalyticsUtil.trackExhibitionRedirect()
    }

    private fun setupClickListeners() {
        // The image and the zoom button open the same map; only the tracking parameter differs.
        imageVenue.setSafeClickListener {
            openMap()
            FirebaseAnalyticsUtil.trackSelectMap(FirebaseAnalyticsUtil.TrackParam.FROM_IMAGE)
        }

        tbnZoom.setSafeClickListener {
            openMap()
            FirebaseAnalyticsUtil.trackSelectMap(FirebaseAnalyticsUtil.TrackParam.FROM_EXPAND_BUTTON)
        }
    }

    private fun openMap() {
        // With an empty mapImage this is a no-op, yet the calling click listener still logs the
        // map selection.
        if (venue.mapImage.isNotEmpty()) {
            navigator.openUrl(requireContext(), venue.mapImage)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
