/*
 * TextView whose measured width can only grow. Each measure keeps the widest result seen so far,
 * so a width of 120 followed by 80 stays 120 when the text shrinks.
 */
package com.cloud.mobilecloud.widget

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class AutoSizeTextview @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {
    var preWidth = 0
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        preWidth = Math.max(preWidth, measuredWidth)
        setMeasuredDimension(preWidth, measuredHeight)
    }
}
