package com.xiaomi.cta.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.blankj.utilcode.util.ScreenUtils

/**
 * 适配图片大小，方便循环滚动
 */
@SuppressLint("AppCompatCustomView")
class FitImageView : ImageView {

    constructor(context: Context?) : super(context) {
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val drawable = drawable
        if (null != drawable) {
            val height: Int = MeasureSpec.getSize(heightMeasureSpec)
            // Width follows the drawable's aspect ratio at the given height, rounded up. For
            // example, a 300x100 drawable at height 60 is 180 wide.
            val width: Int = Math.ceil((height.toFloat() * drawable.intrinsicWidth / drawable.intrinsicHeight).toDouble()).toInt()
            // Widths below ScreenUtils.getScreenWidth() measure as wide as the screen, so the image
            // is still shown in a row that spans the screen.
            if (width < ScreenUtils.getScreenWidth()) {
                setMeasuredDimension(ScreenUtils.getScreenWidth(), height)
            } else {
                setMeasuredDimension(width, height)
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
