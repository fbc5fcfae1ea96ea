/*
 * Contract for loading timeline entries through a callback carrying a list or an exception, and
 * for fetching a start time as a string.
 */
package com.bralator.android.common.domain.repository

import com.bralator.android.common.domain.model.TimeLine
import com.bralator.android.common.exception.DataOrException

interface SessionRepository {

    /**
     * getTimeLineFromFireStore
     */
    fun getTimeLineFromFireStore(callback: (DataOrException<ArrayList<TimeLine>, Exception>) -> Unit)

    /**
     * getTimeStart
     */
    fun getTimeStart(callback: (String) -> Unit)
}
