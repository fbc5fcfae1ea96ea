/*
 * Orders Venue objects by their ordering field; every T compared must be a Venue.
 */
package com.bralator.android.mfexpo.features.main.venue

import com.bralator.android.common.domain.model.Venue

class VenueOrderingComparator<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        return compareValues((first as Venue).ordering, (second as Venue).ordering)
    }
}
