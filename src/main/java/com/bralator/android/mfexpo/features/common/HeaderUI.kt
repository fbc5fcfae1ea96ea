/*
 * HeaderUI holds a header title, defaulting to String.empty(), as an ExpoObject.
 */
package com.bralator.android.mfexpo.features.common

import com.bralator.android.common.domain.model.ExpoObject
import com.bralator.android.common.extensions.empty

data class HeaderUI(

    val title: String = String.empty()

) : ExpoObject
