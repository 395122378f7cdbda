/*
 * Lets FrameLayout measure normally, then replaces the width with the largest width kept in
 * preWidth across passes.
 */
package com.cloud.mobilecloud.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * 测量宽度只增不减,始终取历次测量中的最大宽度
 */
class AdjustFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    var preWidth = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Measured widths of 300, 200 and 350 report 300, 300 and 350; the height passes through
        // unchanged.
        preWidth = maxOf(preWidth, measuredWidth)
        setMeasuredDimension(preWidth, measuredHeight)
    }
}
