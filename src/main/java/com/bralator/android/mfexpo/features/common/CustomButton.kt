/*
 * CustomButton is an AppCompatButton that, when constructed, takes its typeface from
 * ResourceUtil.getTypeFace with the given XML attributes and turns off includeFontPadding.
 */
package com.bralator.android.mfexpo.features.common

import android.content.Context
import android.support.v7.widget.AppCompatButton
import android.util.AttributeSet

import com.bralator.android.common.utils.ResourceUtil
import com.bralator.android.mfexpo.R

class CustomButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    init {
        typeface = ResourceUtil.getTypeFace(context, attrs)
        includeFontPadding = false
    }
}
