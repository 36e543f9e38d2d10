/*
 * A ViewPager whose swipe gestures are switched off by default. While disabled, both touch
 * handlers return false and never reach the base class, so the user cannot drag between pages.
 * Code can still change pages, for example with setCurrentItem.
 */
package com.telrorio.fireeye.main

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NoSwipeViewPager : ViewPager {

    /**
     * Starts false, so paging by swipe stays off until setSwipePagingEnabled(true) is called.
     */
    private var swipeEnabled: Boolean = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (this.swipeEnabled) {
            super.onTouchEvent(event)

        } else false
    }

    /**
     * Returning false here means touches are never taken from child views, and they still get
     * their own clicks.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (this.swipeEnabled) {
            super.onInterceptTouchEvent(event)

        } else false
    }
    fun setSwipePagingEnabled(swipeEnabled: Boolean) {
        this.swipeEnabled = swipeEnabled
    }

}
