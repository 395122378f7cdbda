/*
 * Measures an ImageView so that, once it has a drawable, it keeps the height the parent gives and
 * takes a width from the drawable's aspect ratio, never narrower than the screen. Each measured
 * size is then reported to an optional listener.
 */
package com.xiaomi.tinygame.cta.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.blankj.utilcode.util.ScreenUtils

@SuppressLint("AppCompatCustomView")
class FitImageView : ImageView {
    constructor(context: Context?) : super(context) {}
    constructor(
        context: Context?, attrs: AttributeSet?
    ) : super(context, attrs) {
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (drawable != null) {
            val heightSize = MeasureSpec.getSize(heightMeasureSpec)
            // The width follows the drawable's aspect ratio and is rounded up, so a height of 600
            // with a 1000 by 500 drawable gives 1200.
            val width =
                Math.ceil((heightSize * 1.0f * drawable.intrinsicWidth / drawable.intrinsicHeight).toDouble()).toInt()
            // Widths below ScreenUtils.getScreenWidth() measure as wide as the screen, so the image
            // is still shown in a row that spans the screen.
            if (width < ScreenUtils.getScreenWidth()) {
                setMeasuredDimension(ScreenUtils.getScreenWidth(), heightSize)
            } else {
                setMeasuredDimension(width, heightSize)
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
        // Called after every measure pass, with or without a drawable, so the listener may hear
        // the same size more than once.
        sizeChangedListener?.onSizeChanged(measuredWidth, measuredHeight)
    }

    private var sizeChangedListener: OnSizeChangedListener? = null
    fun setOnSizeChangedListener(sizeChangedListener: OnSizeChangedListener?) {
        this.sizeChangedListener = sizeChangedListener
    }

    interface OnSizeChangedListener {
        fun onSizeChanged(width: Int, height: Int)
    }
}
