/*
 * Pager adapter that turns a list of MainTab values into one fragment per page, in the list's
 * order. The page count is the list size, and the floor id from the push goes only to the venue
 * page.
 */
package com.bralator.android.mfexpo.features.main

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import com.bralator.android.mfexpo.base.BaseFragment
import com.bralator.android.mfexpo.features.main.company.CompanyFragment
import com.bralator.android.mfexpo.features.main.favorite.FavoriteFragment
import com.bralator.android.mfexpo.features.main.notice.NoticeFragment
import com.bralator.android.mfexpo.features.main.timeline.TimeLineFragment
import com.bralator.android.mfexpo.features.main.venue.VenueFragment

class MainPagerAdapter(
        fm: FragmentManager, private val tabList: List<MainTab>,
        private val floorIdFromPush: String
) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return createFragment(position)
    }

    /**
     * The when covers every MainTab constant with no else branch, so adding a constant fails to
     * compile until it gets a fragment here. A position outside tabList throws.
     */
    fun createFragment(position: Int): BaseFragment {
        return when (tabList[position]) {
            MainTab.SCHEDULE -> TimeLineFragment.newInstance()
            MainTab.COMPANY -> CompanyFragment.newInstance()
            MainTab.VENUE -> VenueFragment.create(floorIdFromPush)
            MainTab.FAVORITE -> FavoriteFragment.create()
            MainTab.NOTICE -> NoticeFragment.newInstance()
        }
    }

    override fun getCount(): Int {
        return tabList.size
    }
}
