/*
 * A LinearSmoothScroller whose speed is read from a shared companion field, set through setTime
 * before construction, and whose vertical snap value comes from the constructor.
 */
package com.xiaomi.cta.view

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * 手动设置滚动速度
 */
class AdjustLinearSmoothScroller(context: Context?, private val scrollType: Int) :
    LinearSmoothScroller(context) {
    companion object {
        const val DEFAULT_MILLISECONDS_PER_INCH = 12500f
        private var time = 0f
        fun setTime(milliseconds: Float) {
            time = milliseconds
        }
    }

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // Milliseconds per pixel is time divided by screen density; for example, 12500 / 440 dpi
        // gives about 28.4 ms per pixel, so a larger time scrolls more slowly.
        return time / displayMetrics.densityDpi
    }

    override fun getVerticalSnapPreference(): Int {
        return scrollType
    }
}
