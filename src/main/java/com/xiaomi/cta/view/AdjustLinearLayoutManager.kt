/*
 * Routes every smooth scroll of a LinearLayoutManager through AdjustLinearSmoothScroller, using a
 * speed and snap value stored beforehand by the two setters. Until those setters run, the default
 * speed and snap value 0 apply.
 */
package com.xiaomi.cta.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 *  手动调整滚动速度
 */
class AdjustLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    private var time = AdjustLinearSmoothScroller.DEFAULT_MILLISECONDS_PER_INCH
    private var scrollType = 0
    fun setMillisecondsPerInch(time: Float) {
        this.time = time
    }

    fun setScrollType(scrollType: Int) {
        this.scrollType = scrollType
    }

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        // The speed is held in a companion field shared by all scrollers, so it is set just before
        // the scroller is built; later scrolls use whichever value was set most recently.
        AdjustLinearSmoothScroller.setTime(time)
        val smoothScroller = AdjustLinearSmoothScroller(recyclerView.context, scrollType)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }
}
