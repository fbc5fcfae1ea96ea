/*
 * Contract for loading all venues, delivered through a callback as either a list or an exception.
 */
package com.bralator.android.common.domain.repository

import com.bralator.android.common.domain.model.Venue
import com.bralator.android.common.exception.DataOrException

interface VenueRopository {

    /**
     * getVenuesFromFireStore
     */
    fun getVenuesFromFireStore(callback: (DataOrException<ArrayList<Venue>, Exception>) -> Unit)
}
