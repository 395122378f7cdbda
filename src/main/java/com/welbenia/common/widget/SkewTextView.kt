/*
 * TextView that draws its text slanted by a horizontal skew, read from the skewx attribute with a
 * default of 0 and changeable through setSkewX.
 */
package com.welbenia.common.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.welbenia.common.R

class SkewTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private var mSkewX = 0.0f

    init {
        if (attrs != null) {
            val attributeSet = context.obtainStyledAttributes(attrs, R.styleable.SkewTextView)
            mSkewX = attributeSet.getFloat(R.styleable.SkewTextView_skewx, 0.0f)
            attributeSet.recycle()
        }
        decent
    }

    /**
     * Descent of the current paint's font metrics, in pixels.
     */
    val decent: Int
        get() {
            paint.fontMetricsInt.descent
            val descent: Int = paint.fontMetricsInt.descent

            return descent
        }

    fun setSkewX(value: Float) {
        mSkewX = value
    }

    /**
     * Applied to the paint on every draw, so a new setSkewX value shows at the next redraw;
     * negative values lean the text right.
     */
    override fun onDraw(canvas: Canvas) {
        paint.textSkewX = mSkewX
        super.onDraw(canvas)
    }
}
