/*
 * Shows the venue's floors as tabbed pages, one per Venue. After injection in initViews,
 * onActivityCreated reads the requested floor id, subscribes to the view model's venues and
 * loading LiveData, and asks for the list. Each delivered list is sorted, becomes the pager's
 * pages, and the requested floor is then selected. Navigation events from the event bus either
 * attach the tab and retry listeners or switch floorId and refetch. The retry button also
 * refetches.
 */
package com.bralator.android.mfexpo.features.main.venue

import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import com.bralator.android.common.domain.model.Venue
import com.bralator.android.common.extensions.empty
import com.bralator.android.common.utils.FirebaseAnalyticsUtil
import com.bralator.android.mfexpo.R
import com.bralator.android.mfexpo.base.BaseFragment
import com.bralator.android.mfexpo.features.common.Navigation
import com.bralator.android.mfexpo.features.main.MainInjector
import com.bralator.android.mfexpo.features.navigation.Navigator
import com.bralator.android.mfexpo.ui.gone
import com.bralator.android.mfexpo.ui.observe
import com.bralator.android.mfexpo.ui.setOnTabSelected
import com.bralator.android.mfexpo.ui.show
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_venue.*
import org.greenrobot.eventbus.Subscribe

/**
 * Fragment that contains the list of [Venue]
 *
 */
class VenueFragment : BaseFragment() {
    /**
     * Assigned in bindViewModel from onActivityCreated; a read before that throws for an
     * uninitialized lateinit.
     */
    private lateinit var venueViewModel: VenueViewModel
    @Inject
    lateinit var navigator: Navigator
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Reassigned by setupPager on every non-empty delivery, so it follows the latest sorted list.
     */
    private lateinit var floorPagerAdapter: FloorPagerAdapter
    /**
     * Never cleared after use, so every later non-empty delivery selects this floor again,
     * including deliveries caused by a retry.
     */
    private var floorId: String = String.empty()

    override val layoutId get(): Int {
        return R.layout.fragment_venue
    }

    override fun initViews() {
        // Must run before bindViewModel, which reads viewModelFactory.
        getComponent(MainInjector::class.java).inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without the argument floorId stays empty, and no floor is preselected.
        floorId = arguments?.getString("ARG_FLOOR_ID") ?: ""
        bindViewModel()
        // The list comes back through the venues observer registered just above, and loading state
        // comes back through loadingLiveData.
        requestVenues()
    }

    override fun onStart() {
        super.onStart()
        // From here until onDestroy unregisters, Navigation events reach handleActivityEvent.
        registerEventBus()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus()
    }
    /**
     * Setups the [VenueViewModel] and binds it to the view.
     */
    private fun bindViewModel() {
        // Scoped to this fragment, so the observers below are tied to it.
        venueViewModel = ViewModelProviders.of(this, viewModelFactory)[VenueViewModel::class.java]
            .apply {
                observe(venues) { handleReceiveData(it) }
                observe(loadingLiveData) { handleLoading(it) }
            }
    }

    /**
     * Shows or hides the loading progress bar.
     */
    private fun handleLoading(it: Boolean?) {
        // A null value counts as not loading and hides the progress.
        if (it == true) showProgress() else hideProgress()
    }

    /**
     * Executed when [VenueViewModel.venues]` LiveData` changes.
     *
     * @param venues The venues as [List].
     */
    private fun handleReceiveData(venues: ArrayList<Venue>?) {
        // A null or empty list shows the offline view instead of the pager.
        venues.let { listVenue ->
            if (listVenue == null || listVenue.isEmpty()) {
                alertLoadingOfflineView.show()
            } else {
                setupPager(listVenue)
                if (floorId.isNotEmpty()) {
                    // Set after setupPager so the index refers to the new, sorted pages.
                    viewPager.currentItem = venueViewModel.findFloorPosition(floorId)
                }
                // Clears any earlier offline view once a non-empty list has filled the pager.
                alertLoadingOfflineView.gone()
            }
        }
    }

    /**
     * Requests [VenueViewModel.venues].
     */
    private fun requestVenues() {
        venueViewModel.getVenueList()
    }

    /**
     * Sets up the pager adapter and related the widgets.
     */
    private fun setupPager(venues: ArrayList<Venue>) {
        // We will sort the venues list
        venues.sortWith(VenueOrderingComparator())

        // Page i is the i-th venue after the in-place sort; the tab listener indexes items by tab
        // position, so tab 2 maps to the third sorted venue.
        floorPagerAdapter = FloorPagerAdapter(childFragmentManager, venues)

        viewPager.run {
            // Built from the same sorted list, so its pages line up by index with
            // floorPagerAdapter.items.
            this.adapter = FloorPagerAdapter(childFragmentManager, venues)
            // Keeps every other page alive from any position; with one venue this is 0, which
            // ViewPager raises to its minimum of 1.
            this.offscreenPageLimit = venues.size - 1
        }

        // Rebuilds the tabs from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager)
    }

    /**
     * Setup all listeners.
     */
    private fun setupListeners() {
        tabLayout.setOnTabSelected {
            // it is the tab index; floorPagerAdapter must already be set by setupPager, or the
            // lateinit read throws.
            val tabTitle = floorPagerAdapter.items[it].title
            FirebaseAnalyticsUtil.trackSelectFloor(tabTitle)
        }

        // Hides the offline view and fetches again; a null or empty result shows the view again
        // through handleReceiveData.
        alertLoadingOfflineView.onRetryClick = {
            retryData()
        }
    }

    private fun retryData() {
        alertLoadingOfflineView.gone()
        requestVenues()
    }

    /**
     * Runs for each Navigation posted while this fragment is registered, on the posting thread
     * because no threadMode is given; subtypes other than Default and Floor are ignored.
     */
    @Subscribe
    fun handleActivityEvent(event: Navigation) {
        when (event) {
            is Navigation.Default -> {
                // Listeners are attached only when a Default navigation event arrives.
                setupListeners()
            }
            is Navigation.Floor -> {
                // The new floor is applied in handleReceiveData once the refetched venues arrive.
                floorId = event.floorId
                // The refetch goes through the same observer, so the whole pager is rebuilt before
                // the floor is selected.
                requestVenues()
            }
            else -> {}
        }
    }

    companion object VenueFragmentFactory {
        /**
         * Stores floorId under the key read back in onActivityCreated.
         */
        fun create(floorId: String) = VenueFragment().apply {
            // An empty floorId is read back as empty, so the fragment opens without preselecting a
            // floor.
            arguments = Bundle().apply {
                putString("ARG_FLOOR_ID", floorId)
            }
        }
    }
}
