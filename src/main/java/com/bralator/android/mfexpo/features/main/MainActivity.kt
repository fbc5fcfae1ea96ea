/*
 * Runs the app's main screen: a view pager of tabs driven by a bottom navigation bar, a toolbar
 * with a filter button, and an end-edge drawer listing category filters. onCreate wires these up
 * in a fixed order, then asks the view model for categories, whose LiveData fills the drawer list.
 * Filter state lives in filterIdList, which is loaded from a comma-joined preference, changed by
 * drawer clicks, saved back and broadcast on the event bus. A push intent, received at launch or
 * in onNewIntent, selects a bottom tab and may open a speech detail screen. Tab changes made in
 * code go through the bottom navigation listener, so every route shares one tab-switch path.
 */
package com.bralator.android.mfexpo.features.main

import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.annotation.StringRes
import android.support.design.widget.BottomNavigationView
import android.support.design.widget.CoordinatorLayout
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.ActionBar
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.iid.FirebaseInstanceId
import com.bralator.android.common.context.UserPreferences
import com.bralator.android.common.domain.model.Category
import com.bralator.android.common.extensions.empty
import com.bralator.android.common.extensions.toArrayList
import com.bralator.android.common.utils.CryptoUtil
import com.bralator.android.common.utils.FirebaseAnalyticsUtil
import com.bralator.android.common.utils.FirebaseAnalyticsUtil.Event
import com.bralator.android.common.utils.FirebaseAnalyticsUtil.TrackParam
import com.bralator.android.common.utils.ResourceUtil
import com.bralator.android.mfexpo.R
import com.bralator.android.mfexpo.base.BaseActivity
import com.bralator.android.mfexpo.base.BaseViewPager
import com.bralator.android.mfexpo.di.Provider
import com.bralator.android.mfexpo.features.common.BottomNavigationBehavior
import com.bralator.android.mfexpo.features.common.CustomTextView
import com.bralator.android.mfexpo.features.common.Filter
import com.bralator.android.mfexpo.features.common.Navigation
import com.bralator.android.mfexpo.features.common.notification.NotificationData
import com.bralator.android.mfexpo.features.common.notification.PushType
import com.bralator.android.mfexpo.features.common.notification.ScreenTarget
import com.bralator.android.mfexpo.features.navigation.Navigator
import com.bralator.android.mfexpo.ui.invisible
import com.bralator.android.mfexpo.ui.observe
import com.bralator.android.mfexpo.ui.setSafeClickListener
import com.bralator.android.mfexpo.ui.show
import org.greenrobot.eventbus.Subscribe
import java.util.ArrayList
import javax.inject.Inject

class MainActivity :
    BaseActivity(),
    Provider<MainInjector> {

    companion object {
        /**
         * Carries no extras, so isFromPush stays false and no push handling or floor preselection
         * happens.
         */
        fun createIntent(context: Context): Intent = Intent(context, MainActivity::class.java)

        fun createPushIntent(
            context: Context,
            notificationData: NotificationData
        ): Intent =
            Intent(context, MainActivity::class.java).apply {
                // These two keys must match the ones read in onNewIntent and in the
                // notificationData and isFromPush properties; the data is read back with
                // getSerializableExtra.
                putExtra("notification_data", notificationData)
                putExtra("from_push", true)
            }
    }

    /**
     * Navigator
     */

    @Inject
    lateinit var navigator: Navigator

    /**
     * Inject view models
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Assigned in setupViewModel; fetchCategories reads it, so it must run after that setup or the
     * lateinit access throws.
     */
    private lateinit var mainViewModel: MainViewModel

    /**
     * Built once on first get(), with no synchronization, so it is only meant to be touched from
     * one thread.
     */
    private val mainComponent: MainInjector by lazy(LazyThreadSafetyMode.NONE) {
        DaggerMainComponent.builder()
            .appComponent(getComponent())
            .mainModule(MainModule())
            .build()
    }

    /**
     * Created in setupFilterList, which onCreate runs before setupViewModel, so the category
     * observer always finds it set.
     */
    private lateinit var filterAdapter: FilterAdapter

    /**
     * Layout id
     */
    override val layoutId: Int
        get() = R.layout.activity_main

    /**
     * Main component
     */
    override fun get(): MainInjector {
        // Returns the same lazily built component on each call, so every caller shares one
        // injector.
        return mainComponent
    }

    /**
     * Inject dependencies
     */
    override fun initViews() {
        get().inject(this)
    }

    /**
     * Get Intent and Open Detail
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // getIntent still returns the launch intent and the lazy push properties are already
        // cached, so a new push intent is handled straight from its own extras here.
        if (intent.getBooleanExtra("from_push", false)) {
            handleNotification(intent.getSerializableExtra("notification_data") as? NotificationData)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come first because syncDrawerState and later calls find ivRight and tvTitle in the
        // custom action bar view set here.
        setupToolbar()
        syncDrawerState()
        // The adapter must exist before setupViewModel starts observing categories.
        setupFilterList()
        setupViewPager()
        setupBottomNavigation()
        setupViewModel()
        // Needs mainViewModel, which setupViewModel assigns just above.
        fetchCategories()
        registerMessagingDevice()

        // Runs after setupBottomNavigation so that setting selectedItemId fires the listener and
        // really switches the tab.
        if (isFromPush) {
            handleNotification(notificationData)
        }
    }

    override fun onStart() {
        super.onStart()
        // Lets handleActivityEvent, marked @Subscribe, receive Navigation events.
        registerEventBus()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus()
    }

    /**
     * Parsed once and then kept in memory as the live filter set; the empty check matters because
     * splitting an empty string gives one empty entry. Example: "3,7" becomes ["3","7"], and ""
     * becomes an empty list.
     */
    private val filterIdList: ArrayList<String> by lazy {
        with(UserPreferences.FILTERS_ID.getString()) {
            if (isEmpty()) ArrayList() else split(",").toArrayList()
        }
    }

    /**
     * Read once from the launch intent; later intents delivered to onNewIntent do not change it.
     */
    private val notificationData: NotificationData? by lazy {
        intent?.getSerializableExtra("notification_data") as? NotificationData
    }

    /**
     * Also cached from the launch intent only.
     */
    private val isFromPush: Boolean by lazy {
        intent?.getBooleanExtra("from_push", false) ?: false
    }

    /**
     * Request the category list
     */
    private fun fetchCategories() {
        mainViewModel.getCategoryList()
    }

    /**
     * Setup Toolbar
     */
    private fun setupToolbar() {
        // The custom layout replaces the standard title; the toolbar starts on the schedule title
        // with the filter button shown.
        setSupportActionBar(findViewById(R.id.toolbar))
        val actionBar = supportActionBar
        actionBar?.apply {
            setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
            setCustomView(R.layout.actionbar_common)
            findViewById<CustomTextView>(R.id.tvTitle).setText(R.string.schedule)
            findViewById<ImageView>(R.id.ivLeft).invisible()
            findViewById<ImageView>(R.id.ivRight).setImageResource(R.drawable.bg_filter_button)
            findViewById<ImageView>(R.id.ivRight).show()
            // The filter button opens the drawer and logs a filter selection event.
            findViewById<ImageView>(R.id.ivRight).setSafeClickListener {
                openDrawer()
                // [Firebase event]
                FirebaseAnalyticsUtil.trackSelectFilter()
            }
        }
    }

    /**
     * Setup Toolbar Title
     */
    private fun setToolbarTitle(@StringRes title: Int) {
        // Writes to the same tvTitle inside the custom action bar view.
        findViewById<CustomTextView>(R.id.tvTitle).setText(title)
    }

    /**
     * Setup ViewPager
     */
    private fun setupViewPager() {
        // Only a launch from a push can preselect a floor; otherwise the pager gets an empty floor
        // id.
        val floorId: String = if (isFromPush) {
            notificationData?.floorId.orEmpty()
        } else {
            String.empty()
        }
        findViewById<BaseViewPager>(R.id.viewPager)
            .run {
                // Keeps up to four pages on each side of the current one alive instead of
                // destroying them when tabs switch.
                offscreenPageLimit = 4
                adapter = MainPagerAdapter(
                    supportFragmentManager,
                    MainTab.getTabs(),
                    floorId
                )
            }
    }

    /**
     * A null notification does nothing, not even the analytics event. Any non-null one is logged
     * as a push start, even for push types with no branch. Tab changes work by setting
     * selectedItemId, which runs the bottom navigation listener and updates title, drawer lock and
     * pager page.
     */
    private fun handleNotification(notification: NotificationData?) {
        if (notification != null) {
            when (notification.pushType) {
                PushType.ALL -> {
                    when (notification.screenTarget) {
                        ScreenTarget.VENUE -> {
                            // Selecting venue makes the listener post Navigation.Default first;
                            // the Floor event posted next then targets the pushed floor.
                            findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navVenue
                            if (notification.floorId.isNotEmpty()) {
                                eventBus?.post(Navigation.Floor(notification.floorId))
                            }
                        }
                        ScreenTarget.FAVORITE -> {
                            findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navFavorite
                            // The detail screen opens only when the push has a topic start time;
                            // the favorite tab is selected either way.
                            if (notification.topicStartTime.isNotEmpty()) {
                                navigator.openSpeechDetail(
                                    context = this,
                                    startTime = notification.topicStartTime,
                                    topicId = notification.topicId,
                                    isFromFavorite = true,
                                    trackStartFrom = TrackParam.START_FROM_PUSH.paramName
                                )
                            }
                        }
                        ScreenTarget.NEWS ->
                            findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navNotice
                        ScreenTarget.COMPANY ->
                            findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navCompany
                        // Same as the favorite case, but the detail screen is opened with
                        // isFromFavorite false.
                        ScreenTarget.SCHEDULE -> {
                            findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navSchedule
                            if (notification.topicStartTime.isNotEmpty()) {
                                navigator.openSpeechDetail(
                                    context = this,
                                    startTime = notification.topicStartTime,
                                    topicId = notification.topicId,
                                    isFromFavorite = false,
                                    trackStartFrom = TrackParam.START_FROM_PUSH.paramName
                                )
                            }
                        }
                        else -> {}
                    }
                }
                // Uses startTime rather than topicStartTime, and switches tabs only when that time
                // is present.
                PushType.TOPIC_START -> {
                    if (notification.startTime.isNotEmpty()) {
                        findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navFavorite
                        navigator.openSpeechDetail(
                            context = this,
                            startTime = notification.startTime,
                            topicId = notification.topicId,
                            isFromFavorite = true,
                            trackStartFrom = TrackParam.START_FROM_PUSH.paramName
                        )
                    }
                }
                else -> {}
            }
            // [Firebase event]
            FirebaseAnalyticsUtil.trackStartFromPush(TrackParam.START_FROM_PUSH)
        }
    }

    /**
     * To adjust label in bottom navigation
     */
    private fun adjustNavigationLabels() {
        val bottomNavigation = findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        // Child 0 is taken to be the menu view holding the item views; if it is not a ViewGroup,
        // labels are left unchanged.
        val menuView = bottomNavigation.getChildAt(0) as? ViewGroup ?: return
        for (i in 0 until menuView.childCount) {
            val menuItem = menuView.getChildAt(i)
            // Each item is searched for its large (selected) and small (unselected) label; items
            // lacking either are skipped for that label.
            val largeLabel = menuItem?.findViewById<TextView>(R.id.largeLabel)
            val smallLabel = menuItem?.findViewById<TextView>(R.id.smallLabel)
            if (largeLabel != null) {
                // On API 26 and up the text auto-sizes between font_tiny and font_normal in 1-unit
                // steps; the last argument 0 is TypedValue.COMPLEX_UNIT_PX, matching the pixel
                // sizes passed. Older versions get a fixed font_small size in pixels.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    largeLabel.setAutoSizeTextTypeUniformWithConfiguration(
                        ResourceUtil.getDimensionPixelSize(R.dimen.font_tiny),
                        ResourceUtil.getDimensionPixelSize(R.dimen.font_normal),
                        1,
                        0
                    )
                } else {
                    largeLabel.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        ResourceUtil.getDimension(R.dimen.font_small)
                    )
                }
                // Padding is cleared so long labels have the full item width.
                largeLabel.setPadding(0, 0, 0, 0)
            }
            if (smallLabel != null) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    smallLabel.setAutoSizeTextTypeUniformWithConfiguration(
                        ResourceUtil.getDimensionPixelSize(R.dimen.font_tiny),
                        ResourceUtil.getDimensionPixelSize(R.dimen.font_normal),
                        1,
                        0
                    )
                } else {
                    smallLabel.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        ResourceUtil.getDimension(R.dimen.font_small)
                    )
                }
                // Same padding reset as the large label.
                smallLabel.setPadding(0, 0, 0, 0)
            }
        }
    }

    /**
     * Setup BottomNavigation
     */
    private fun setupBottomNavigation() {
        // Labels are sized before the listener is attached.
        adjustNavigationLabels()

        // Each branch logs its tab event, sets the title, shows or hides the filter button, locks
        // or unlocks the drawer, then jumps the pager without animation.
        findViewById<BottomNavigationView>(R.id.bottomNavigationView).setOnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.navCompany -> {
                    // [Firebase event]
                    FirebaseAnalyticsUtil.trackMainTabEvent(
                        event = Event.SELECT_COMPANIES_TAB,
                        param = TrackParam.SELECT_COMPANIES_TAB
                    )
                    setToolbarTitle(R.string.company)
                    hideFilterButton()
                    lockDrawer()
                    findViewById<BaseViewPager>(R.id.viewPager).setCurrentItem(MainTab.COMPANY.getIndex(), false)
                }
                R.id.navFavorite -> {
                    // [Firebase event]
                    FirebaseAnalyticsUtil.trackMainTabEvent(
                        event = Event.SELECT_FAVORITE_TAB,
                        param = TrackParam.SELECT_FAVORITE_TAB
                    )
                    setToolbarTitle(R.string.favorite)
                    hideFilterButton()
                    lockDrawer()
                    findViewById<BaseViewPager>(R.id.viewPager).setCurrentItem(MainTab.FAVORITE.getIndex(), false)
                }
                R.id.navNotice -> {
                    // [Firebase event]
                    FirebaseAnalyticsUtil.trackMainTabEvent(
                        event = Event.SELECT_NEWS_TAB,
                        param = TrackParam.SELECT_NEWS_TAB
                    )
                    setToolbarTitle(R.string.notice)
                    hideFilterButton()
                    lockDrawer()
                    findViewById<BaseViewPager>(R.id.viewPager).setCurrentItem(MainTab.NOTICE.getIndex(), false)
                }
                R.id.navSchedule -> {
                    // [Firebase event]
                    FirebaseAnalyticsUtil.trackMainTabEvent(
                        event = Event.SELECT_SCHEDULE_TAB,
                        param = TrackParam.SELECT_SCHEDULE_TAB
                    )
                    setToolbarTitle(R.string.schedule)
                    // Schedule is the only tab that shows the filter button and unlocks the
                    // drawer; the button is marked selected when any filter id is saved.
                    updateFilterButton(isSelected = !filterIdList.isEmpty())
                    unlockDrawer()
                    findViewById<BaseViewPager>(R.id.viewPager).setCurrentItem(MainTab.SCHEDULE.getIndex(), false)
                }
                R.id.navVenue -> {
                    // [Firebase event]
                    FirebaseAnalyticsUtil.trackMainTabEvent(
                        event = Event.SELECT_VENUE_TAB,
                        param = TrackParam.SELECT_VENUE_TAB
                    )
                    setToolbarTitle(R.string.venue)
                    hideFilterButton()
                    lockDrawer()
                    findViewById<BaseViewPager>(R.id.viewPager).setCurrentItem(MainTab.VENUE.getIndex(), false)
                    // Tells listeners the venue screen should show its default view; a push then
                    // follows with a Floor event.
                    eventBus?.post(Navigation.Default)
                }
                else -> {
                }
            }
            // Returning true keeps the tapped item highlighted, even for ids with no branch.
            return@setOnNavigationItemSelectedListener true
        }
        // Enable the custom bottom navigation behavior
        val params = findViewById<BottomNavigationView>(R.id.bottomNavigationView).layoutParams
        // The custom behavior is enabled only when the view sits in a CoordinatorLayout and
        // carries a BottomNavigationBehavior.
        if (params is CoordinatorLayout.LayoutParams) {
            val behavior = params.behavior
            if (behavior is BottomNavigationBehavior) {
                behavior.enabled = true
            }
        }
    }

    /**
     * Setup view model
     */
    private fun setupViewModel() {
        // Scoped to this activity, so the same view model survives configuration changes.
        mainViewModel = ViewModelProviders
            .of(this, viewModelFactory)
            .get(MainViewModel::class.java)
        mainViewModel.apply {
            // Every categories update rebuilds the drawer list through handleCategoryList.
            observe(categoriesLiveData, ::handleCategoryList)
        }
    }

    /**
     * Register messaging device
     */
    private fun registerMessagingDevice() {
        // Once a registration has been saved as successful, no token is fetched again.
        if (UserPreferences.IS_SUCCESS_REGISTER_MESSAGING.getBoolean(false)) {
            return
        }
        // A failed token fetch is ignored; the flag stays unset, so the next onCreate tries again.
        FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener(
            OnCompleteListener { task ->
                if (!task.isSuccessful) {
                    return@OnCompleteListener
                }
                task.result?.token?.let { token ->
                    val postDevice = getComponent().postDevice()
                    // The token is encrypted before it is posted. A Left result is ignored, and a
                    // Right stores its Boolean, so a false result also leads to a retry next time.
                    postDevice.execute(CryptoUtil.encrypt(token)) {
                        it.either(
                            fnL = {},
                            fnR = { isSuccess ->
                                UserPreferences.IS_SUCCESS_REGISTER_MESSAGING.set(isSuccess)
                            }
                        )
                    }
                }
            }
        )
    }

    override fun onBackPressed() {
        // Back first closes an open drawer and only leaves the screen when no drawer is open.
        if (isDrawerOpen()) {
            closeDrawer()
            return
        }
        super.onBackPressed()
    }

    /**
     * Matches the schedule tab shown at start: filter button visible, selected if filters are
     * saved, and drawer unlocked.
     */
    private fun syncDrawerState() {
        val isSelected = filterIdList.isNotEmpty()
        updateFilterButton(isSelected)
        unlockDrawer()
    }

    private fun setupFilterList() {
        // Starts empty and is filled when categories arrive.
        filterAdapter = FilterAdapter(arrayListOf()).apply {
            // handelFilterIdList treats the clicked item's isSelected as the state to apply.
            onItemClickListener = { item ->
                handelFilterIdList(item)
            }
        }

        findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(context)
            // The list is laid out inside the drawer with nested scrolling off, so it does not
            // pass scrolls on to its parent.
            setHasFixedSize(true)
            adapter = filterAdapter
            isNestedScrollingEnabled = false
        }
    }

    /**
     * Update filter button icon based on filters selection state
     */
    private fun updateFilterButton(isSelected: Boolean) {
        // Sets the view's selected state, so the image set in setupToolbar can show whether any
        // filter is active.
        findViewById<ImageView>(R.id.ivRight).isSelected = isSelected
        findViewById<ImageView>(R.id.ivRight).show()
    }

    private fun hideFilterButton() {
        findViewById<ImageView>(R.id.ivRight).invisible()
    }

    private fun lockDrawer() {
        // Keeps the drawer shut against swipes on tabs where the filter button is hidden.
        findViewById<DrawerLayout>(R.id.drawerLayout).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    private fun unlockDrawer() {
        findViewById<DrawerLayout>(R.id.drawerLayout).setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    private fun openDrawer() {
        // Every drawer call uses Gravity.END, so the drawer must sit on the end edge of
        // drawerLayout.
        findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(Gravity.END)
    }

    private fun closeDrawer() {
        findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(Gravity.END)
    }

    private fun isDrawerOpen(): Boolean {
        return findViewById<DrawerLayout>(R.id.drawerLayout).isDrawerOpen(Gravity.END)
    }

    /**
     * A null list clears the drawer. Example: with filterIdList ["3","7"], category "7" finds a
     * match and becomes selected, while category "5" gets null, then "", and stays unselected.
     */
    private fun handleCategoryList(categories: ArrayList<Category>?) {
        categories.orEmpty().map { category ->
            val isSelected = !filterIdList.firstOrNull { it == category.id }.orEmpty().isEmpty()
            category.run {
                FilterUI(
                    id = id,
                    name = name,
                    isSelected = isSelected
                )
            }
        }.toArrayList().run {
            // The whole adapter content is replaced on each update.
            filterAdapter.replaceItems(this)
        }
    }

    private fun handelFilterIdList(filter: FilterUI) {
        // Example: ["3"] plus selecting "7" gives ["3","7"], saved as "3,7"; then deselecting "3"
        // removes that entry and leaves ["7"].
        if (filter.isSelected) {
            filterIdList.add(filter.id)
        } else if (!filter.isSelected) {
            filterIdList.remove(filter.id)
        }
        // The filter button shows as selected while at least one filter remains.
        updateFilterButton(!filterIdList.isEmpty())

        val filtersId = filterIdList.joinToString(",")
        // Saved in the same comma-joined form that filterIdList parses at startup.
        UserPreferences.FILTERS_ID.set(filtersId)

        // Subscribers are given the activity's own list instance, not a copy.
        eventBus?.post(Filter.Selected(filterIdList = filterIdList))
    }

    @Subscribe
    fun handleActivityEvent(event: Navigation) {
        // Only Navigation.Typed is acted on here, by switching to the company tab through the
        // listener. Default and Floor events, which this activity posts itself, fall through to
        // else.
        when (event) {
            is Navigation.Typed -> {
                findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navCompany
            }
            else -> {}
        }
    }
}
