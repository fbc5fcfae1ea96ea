/*
 * CustomTextView does the same for an AppCompatTextView: its typeface comes from
 * ResourceUtil.getTypeFace with the given attributes, and includeFontPadding is cleared to tighten
 * vertical spacing.
 */
package com.bralator.android.mfexpo.features.common

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet

import com.bralator.android.common.utils.ResourceUtil

class CustomTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        typeface = ResourceUtil.getTypeFace(context, attrs)
        includeFontPadding = false
    }
}
