/*
 * Declares an inject overload for the main activity and for each of five fragments, so one
 * implementing object can serve all main screens, with the overload picked by the argument's type.
 */
package com.bralator.android.mfexpo.features.main

import com.bralator.android.mfexpo.features.main.company.CompanyFragment
import com.bralator.android.mfexpo.features.main.favorite.FavoriteFragment
import com.bralator.android.mfexpo.features.main.timeline.TimeLineFragment
import com.bralator.android.mfexpo.features.main.venue.FloorFragment
import com.bralator.android.mfexpo.features.main.venue.VenueFragment

interface MainInjector {
    fun inject(activity: MainActivity)
    fun inject(fragment: CompanyFragment)
    fun inject(fragment: FloorFragment)
    fun inject(fragment: FavoriteFragment)
    fun inject(fragment: TimeLineFragment)
    fun inject(fragment: VenueFragment)
}
