/*
 * Extends LinearSmoothScroller so the vertical snap preference comes from the constructor and the
 * speed comes from a companion value that setTime writes for all instances.
 */
package com.xiaomi.tinygame.cta.view

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

class AdjustLinearSmoothScroller(
    context: Context?,
    private val scrollType: Int
) : LinearSmoothScroller(context) {
    public override fun getVerticalSnapPreference(): Int {
        return scrollType
    }

    public override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // Milliseconds per pixel: 12500 at a densityDpi of 440 gives about 28.4.
        return time / displayMetrics.densityDpi
    }

    companion object {
        const val DEFAULT_MILLISECONDS_PER_INCH = 12500f
        private var time = 0f
        fun setTime(milliseconds: Float) {
            AdjustLinearSmoothScroller.time = milliseconds
        }
    }
}
