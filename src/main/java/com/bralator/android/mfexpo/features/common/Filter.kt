/*
 * Sealed filter state; Selected carries the list of chosen filter ids.
 */
package com.bralator.android.mfexpo.features.common

import java.util.ArrayList

sealed class Filter {
    class Selected(val filterIdList: ArrayList<String>) : Filter()
}
