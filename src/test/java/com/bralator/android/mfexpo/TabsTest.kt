/*
 * Walks the bottom tabs of main and the content of the venue, company, favorite and notice tabs.
 * The seeded store, shared through the test's field, gives two floors, two topics and two
 * companies; the backend lives with the test instance and is stopped after each test. Tab taps go
 * through the bottom navigation so that the pager, toolbar title, filter icon, drawer lock and
 * analytics events all react as they would for a user.
 */
package com.bralator.android.mfexpo

import android.app.Dialog
import android.content.Intent
import android.support.design.widget.BottomNavigationView
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.AlertDialog
import android.view.Gravity
import android.view.View
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import com.bralator.android.common.Stage
import com.bralator.android.mfexpo.base.BaseViewPager
import com.bralator.android.mfexpo.features.common.TouchImageViewActivity
import com.bralator.android.mfexpo.features.main.MainActivity
import com.bralator.android.mfexpo.features.main.notice.NoticeFragment
import com.bralator.android.mfexpo.features.main.speech.SpeechDetailActivity
import com.bralator.android.mfexpo.features.main.venue.VenueFragment
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The bottom tabs, and the venue, company, favorite and notice tabs. */
@RunWith(RobolectricTestRunner::class)
class TabsTest {

    /**
     * "low" has ordering 1 and "up" ordering 5, so Ground is the first floor tab; its room keys
     * list Coin before Ledger, yet the venue shows Ledger first, by its earlier start time.
     */
    private val store = Stage.store("""{
      "statistic_topics/10:00": {"t": {"id": "t1", "title": "Ledger talk", "start_time": "10:00", "end_time": "10:30"}},
      "statistic_topics/12:00": {"t": {"id": "t2", "title": "Coin talk", "start_time": "12:00", "end_time": "12:30"}},
      "statistic_floors/up": {"id": "up", "title": "Roof", "ordering": 5},
      "statistic_floors/low": {"id": "low", "title": "Ground", "ordering": 1, "map_image": "maps/ground.png",
        "rooms": [{"title": "Room Blue", "topics": {"b": {"id": "t2", "title": "Coin talk", "start_time": "12:00"}, "a": {"id": "t1", "title": "Ledger talk", "start_time": "10:00"}}}],
        "exhibitions": [{"title": "Booth row", "enable_redirect_button": true}, {"title": "Hidden booth"}],
        "information": [{"title": "Info one"}, {"title": "Info two"}, {"title": "Info three"}]},
      "company_settings/company_setting_id": {"map_url": "maps/hall.png"},
      "companies/c1": {"title": "Zinc", "room_number": "7", "ordering": 2, "highlight_image": "maps/zinc.png"},
      "companies/c2": {"title": "Amber", "ordering": 1}
    }""")
    private val backend = Stage.backend(store)

    @After
    fun stop() = backend.stop()

    /**
     * Analytics events are read afresh each time so every tap's event is visible.
     */
    private val events get() = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events

    /**
     * The tab's item view inside the bottom navigation is tapped, so selection runs through the
     * same listener a user would trigger.
     */
    private fun tab(id: Int) = App.tap(App.current.findViewById<BottomNavigationView>(R.id.bottomNavigationView).findViewById(id))

    @Test
    fun eachTabSwitchesThePageAndTitleAndOnlyTheScheduleHasTheFilter() {
        App.signUp()
        val pager = App.view<BaseViewPager>(R.id.viewPager)
        val drawer = App.view<DrawerLayout>(R.id.drawerLayout)
        // Each triple is a menu item, its pager page and its analytics event; the schedule comes
        // last so the loop ends back on it.
        listOf(Triple(R.id.navVenue, 1, "select_venue_tab"), Triple(R.id.navCompany, 2, "select_companies_tab"),
            Triple(R.id.navFavorite, 3, "select_favorite_tab"), Triple(R.id.navNotice, 4, "select_news_tab"),
            Triple(R.id.navSchedule, 0, "select_schedule_tab")).forEach { (item, page, event) ->
            tab(item)
            assertEquals(page, pager.currentItem)
            assertEquals(event, events.last().first)
            // App.text finds the item's title among the displayed texts, showing that the toolbar
            // took it.
            assertEquals(App.current.findViewById<BottomNavigationView>(R.id.bottomNavigationView).menu.findItem(item).title,
                App.text(App.current.findViewById<BottomNavigationView>(R.id.bottomNavigationView).menu.findItem(item).title.toString()).text)
            val schedule = item == R.id.navSchedule
            // The filter icon shows only on the schedule, and elsewhere the end drawer is locked
            // closed.
            assertEquals(schedule, App.view<ImageView>(R.id.ivRight).visibility == View.VISIBLE)
            assertEquals(if (schedule) DrawerLayout.LOCK_MODE_UNLOCKED else DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.END))
        }
    }

    @Test
    fun theVenueShowsFloorsByOrderingWithTheirRoomsExhibitionAndInformation() {
        App.signUp()
        tab(R.id.navVenue)
        val venue = App.fragment<VenueFragment>()
        val tabs = venue.view!!.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("Ground", "Roof"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        App.text("Info two")
        val texts = App.texts()
        assertEquals(listOf("Room Blue", "Ledger talk", "Coin talk"), texts.filter { it in setOf("Room Blue", "Ledger talk", "Coin talk") })
        assertTrue("Booth row" in texts && "Hidden booth" !in texts)
        assertTrue("Info one" in texts && "Info three" !in texts)

        // The zoom button sends an ACTION_VIEW intent whose data is the floor's map_image.
        App.click(R.id.tbnZoom)
        assertEquals(Intent.ACTION_VIEW, App.intents.last().action)
        assertEquals("maps/ground.png", App.intents.last().dataString)

        App.tap(App.row("Ledger talk").findViewById(R.id.imgFavorite))
        // Favoriting from the venue also opens the notification-settings dialog; its negative
        // button only dismisses it.
        App.until { ShadowDialog.getShownDialogs().any { it is AlertDialog } }
        assertEquals(listOf("t1"), FirebaseFirestoreOf.guest().get().data!!["favorite_topic_ids"])
        App.tap((ShadowDialog.getShownDialogs().single { it is AlertDialog } as AlertDialog).getButton(Dialog.BUTTON_NEGATIVE))
        App.tap(App.row("Ledger talk").findViewById(R.id.imgFavorite))
        fun ledgerMark() = shadowOf(App.row("Ledger talk").findViewById<ImageView>(R.id.imgFavorite).drawable).createdFromResId
        // The store write and the star update finish at different times, so the test waits for
        // both before asserting.
        App.until { FirebaseFirestoreOf.guest().get().data!!["favorite_topic_ids"] == listOf<String>() && ledgerMark() == R.drawable.ic_unfavorites }
        assertEquals(R.drawable.ic_unfavorites, ledgerMark())

        // Choosing the second floor tab logs its floor_name.
        tabs.getTabAt(1)!!.select()
        App.settle()
        assertEquals("Roof", events.last().second.getString("floor_name"))
        tabs.getTabAt(0)!!.select()
        // The consultation action on the venue switches main to the company tab.
        App.tap(App.text(App.current.getString(R.string.action_open_consultation)))
        assertEquals(R.id.navCompany, App.view<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId)
    }

    @Test
    fun aVenueWithoutFloorsOffersRetryWhichLoadsThem() {
        Stage.store("{}")
        App.signUp()
        tab(R.id.navVenue)
        val venue = App.fragment<VenueFragment>()
        // With no floors the venue fragment shows the offline view; after a floor is written,
        // Retry loads it and hides alertLoadingOfflineView.
        App.text(App.current.getString(R.string.can_not_connect_internet_title), venue.view!!)
        store.collection("statistic_floors").document("b2").set(mapOf("id" to "b2", "title" to "Basement", "ordering" to 1L))
        App.tap(venue.view!!.findViewById(R.id.btnRetry))
        App.text("Basement")
        assertEquals(View.GONE, venue.view!!.findViewById<View>(R.id.alertLoadingOfflineView).visibility)
    }

    @Test
    fun companiesComeInOrderAndAHighlightedOneShowsItsMapThenFullScreen() {
        App.signUp()
        tab(R.id.navCompany)
        App.text("7. Zinc")
        val texts = App.texts()
        assertTrue(texts.indexOf("Amber") < texts.indexOf("7. Zinc"))
        App.tap(App.row("7. Zinc"))
        // The tapped company row gets the selected background and the others keep the unselected
        // one.
        assertEquals(R.drawable.background_selected, shadowOf(App.row("7. Zinc").findViewById<LinearLayout>(R.id.llMain).background).createdFromResId)
        assertEquals(R.drawable.background_unselected, shadowOf(App.row("Amber").findViewById<LinearLayout>(R.id.llMain).background).createdFromResId)
        // The map opens TouchImageViewActivity with the company's highlight_image as extra_image.
        App.click(R.id.imageMap)
        assertTrue(App.current is TouchImageViewActivity)
        assertEquals("maps/zinc.png", App.current.intent.getStringExtra("extra_image"))
    }

    @Test
    fun theFavoriteTabListsOnlyFavoritesUnderTheirSlotAndEmptiesWhenNoneRemain() {
        App.signUp()
        tab(R.id.navFavorite)
        App.text(App.current.getString(R.string.favorite_empty))
        FirebaseFirestoreOf.guest().update(mapOf("favorite_topic_ids" to listOf("t2")))
        App.text("Coin talk")
        // Only the favorite's 12:00 slot and speech are listed, not the other slot.
        assertTrue("12:00" in App.texts() && "Ledger talk" !in App.texts() && "10:00" !in App.texts())

        App.tap(App.row("Coin talk"))
        assertTrue(App.current is SpeechDetailActivity)
        // The detail activity is finished and dropped from App.started so that App.current is main
        // again.
        App.current.finish()
        App.started.removeAt(App.started.lastIndex)
        App.tap(App.row("Coin talk").findViewById(R.id.imgFavorite))
        // Removing the last favorite empties both the list and the guest's favorite_topic_ids.
        App.text(App.current.getString(R.string.favorite_empty))
        assertEquals(listOf<String>(), FirebaseFirestoreOf.guest().get().data!!["favorite_topic_ids"])
    }

    @Test
    fun theNoticeLoadsTheTimelineOpensLinksOutsideAndRetriesAfterAnError() {
        App.signUp()
        tab(R.id.navNotice)
        val notice = App.fragment<NoticeFragment>()
        val web = notice.view!!.findViewById<WebView>(R.id.webView)
        // The notice page loads HTML data containing the timeline embed marker.
        assertTrue(shadowOf(web).lastLoadData.data.contains("twitter-timeline"))
        val client = shadowOf(web).webViewClient
        // Returning true from shouldOverrideUrlLoading keeps links out of the WebView; they leave
        // as view intents instead.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://news.example/1"))
        assertEquals("https://news.example/1", App.settle().let { App.intents.last().dataString })

        // A host-lookup error on the main frame shows the offline message, and Retry removes it.
        client.onReceivedError(web, object : WebResourceRequest {
            override fun getUrl() = Uri.parse("https://platform.example/widgets.js")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }, object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "offline"
        })
        App.text(App.current.getString(R.string.can_not_connect_internet_message))
        App.tap(notice.view!!.findViewById(R.id.btnRetry))
        assertFalse(App.current.getString(R.string.can_not_connect_internet_message) in App.texts())
    }
}
