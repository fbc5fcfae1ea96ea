/*
 * Holds one filter's id, label and mutable selection state for FilterAdapter rows.
 */
package com.bralator.android.mfexpo.features.main

import com.bralator.android.common.extensions.empty

data class FilterUI(
    val id: String = String.empty(),
    val name: String = String.empty(),
    var isSelected: Boolean = false
)
