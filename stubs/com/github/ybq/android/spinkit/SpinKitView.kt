// Stand-in for the animated loading indicator: a plain ProgressBar.
package com.github.ybq.android.spinkit

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * The SpinKit style and colour attributes are ignored here, so only a default spinner shows, while
 * SpinKit draws the chosen animation.
 */
class SpinKitView(context: Context, attrs: AttributeSet?) : ProgressBar(context, attrs)
