/*
 * Pages through a list of Venue floors, giving one FloorFragment per position and using the
 * venue's title as the page title. Each fragment gets its venue as Gson JSON rather than as an
 * object. FragmentStatePagerAdapter calls getItem only when it needs a fresh fragment, so a venue
 * is serialized when its page is built.
 */
package com.bralator.android.mfexpo.features.main.venue

import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.bralator.android.common.domain.model.Venue
import com.bralator.android.common.extensions.empty
import com.bralator.android.common.extensions.logError
import com.bralator.android.common.utils.GsonUtil

internal class FloorPagerAdapter(
    fm: FragmentManager,
    val items: List<Venue>
) : FragmentStatePagerAdapter(fm) {

    override fun getPageTitle(position: Int): String? {
        return getTitleAt(position)
    }

    override fun getItem(i: Int): FloorFragment {
        return createFragment(i)
    }

    private fun createFragment(position: Int): FloorFragment {
        // If Gson throws JsonIOException, the message is logged and the fragment is still built,
        // with this initial empty string.
        var json = String.empty()
        try {
            json = Gson().toJson(items[position], Venue::class.java)
        } catch (e: JsonIOException) {
            e.message?.let { GsonUtil.logError(it) }
        }
        return FloorFragment.newInstance(json)
    }

    /**
     * Gets the number of Venue available.
     *
     * @return The number of Venue available.
     */
    override fun getCount(): Int {
        return items.size
    }

    private fun getTitleAt(position: Int): String? {
        return items[position].title
    }
}
