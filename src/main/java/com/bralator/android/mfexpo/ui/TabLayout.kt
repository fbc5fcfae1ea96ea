/*
 * Adapts TabLayout's three-method selection listener to one lambda that gets the position of each
 * newly selected tab. Reselecting or leaving a tab calls nothing.
 */
package com.bralator.android.mfexpo.ui

import android.support.design.widget.TabLayout

/**
 * Setup listener for [TabLayout].
 *
 * @param onTabSelected handler when select tab.
 */
fun TabLayout.setOnTabSelected(onTabSelected: (position: Int) -> Unit) {
    this.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab?.let {
                onTabSelected.invoke(it.position)
            }
        }
    })
}
