/*
 * Starts smooth scrolls on a RecyclerView using a speed and a snap preference held in this
 * manager's fields, which the two setters change before a scroll.
 */
package com.xiaomi.tinygame.cta.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class AdjustLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
    private var time = AdjustLinearSmoothScroller.DEFAULT_MILLISECONDS_PER_INCH
    private var scrollType = 0

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        // The speed goes into a companion value that every AdjustLinearSmoothScroller shares, so
        // it has to be set here before the new scroller starts.
        AdjustLinearSmoothScroller.setTime(time)
        val linearSmoothScroller: RecyclerView.SmoothScroller =
            AdjustLinearSmoothScroller(recyclerView.context, scrollType)
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }

    fun setMillisecondsPerInch(time: Float) {
        this.time = time
    }

    fun setScrollType(scrollType: Int) {
        this.scrollType = scrollType
    }
}
