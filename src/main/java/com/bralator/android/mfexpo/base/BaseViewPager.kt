/*
 * View pager whose swiping is switched on and off through setEnabled. Paging starts off, so
 * touches are ignored until setEnabled(true) is called.
 */
package com.bralator.android.mfexpo.base

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent

class BaseViewPager : ViewPager {

    private var pagingEnabled = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // When paging is off, the && chain stops before super, so the event is not consumed and
        // the pager does not move. performClick only runs when super has handled the event.
        return pagingEnabled && super.onTouchEvent(event) && performClick()
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return pagingEnabled && super.onInterceptTouchEvent(event)
    }

    override fun performClick(): Boolean {
        return pagingEnabled && super.performClick()
    }

    // Only toggles swiping between pages; the view's own enabled state is left untouched
    override fun setEnabled(enabled: Boolean) {
        this.pagingEnabled = enabled
    }
}
