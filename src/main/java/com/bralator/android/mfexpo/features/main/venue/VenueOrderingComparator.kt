package com.bralator.android.mfexpo.features.main.venue

import com.bralator.android.common.domain.model.Venue

class VenueOrderingComparator<T> : Comparator<T> {
    override fun compare(p0: T, p1: T): Int {
        // Any element that is not a Venue throws ClassCastException; compareValues puts a null
        // ordering before all others.
        return compareValues((p0 as Venue).ordering, (p1 as Venue).ordering)
    }
}
