/*
 * Defines the main tabs with fixed indexes 0 to 4, and getTabs returns all five in that same
 * order.
 */
package com.bralator.android.mfexpo.features.main

enum class MainTab(private val index: Int) {
    SCHEDULE(0),
    VENUE(1),
    COMPANY(2),
    FAVORITE(3),
    NOTICE(4);

    fun getIndex(): Int {
        return index
    }

    companion object {
        private val tabList: List<MainTab> = listOf(SCHEDULE, VENUE, COMPANY, FAVORITE, NOTICE)

        fun getTabs(): List<MainTab> {
            return tabList
        }
    }
}
