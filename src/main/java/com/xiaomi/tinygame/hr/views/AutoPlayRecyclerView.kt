/*
 * RecyclerView that owns at most one AutoPlayListener as a scroll listener, which an outer
 * AutoPlayListener can also reach for nested playback.
 */
package com.xiaomi.tinygame.hr.views

import android.content.Context
import android.util.AttributeSet

import com.xiaomi.tinygame.base.view.LifecycleRecyclerView
import com.xiaomi.tinygame.hr.utils.AutoPlayListener

class AutoPlayRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, style: Int = 0
) : LifecycleRecyclerView(context, attrs, style) {
    var autoPlayListener: AutoPlayListener? = null
        set(value) {
            // The previous listener is always detached first, so an old one never keeps getting
            // scroll events; assigning null only clears it.
            if (value == null) {
                field?.run {
                    removeOnScrollListener(this)
                }
                field = null
            } else {
                field?.run {
                    removeOnScrollListener(this)
                }
                field = value
                addOnScrollListener(value)
            }
        }
}
