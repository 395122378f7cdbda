/*
 * CardView whose border is a GradientDrawable stroke set as its foreground, with the stroke's
 * corners following the card radius. The XML width is doubled when read, while setStrokeWidth
 * applies its value as given.
 */
package com.welbenia.common.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.cardview.widget.CardView
import com.welbenia.common.R
import kotlin.math.roundToInt

open class StrokeCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : CardView(context, attrs, defStyleAttr) {
    private val foregroundDrawable: GradientDrawable by lazy {
        GradientDrawable()
    }
    private var strokeColor = 0

    private var strokeWidth = 0f
    private var realStrokeColor = 0
    private var realStrokeWidth = 0f

    init {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.StrokeCardView)
            realStrokeColor = array.getColor(R.styleable.StrokeCardView_cardStrokeColor, 0)
            // An attribute of 3 px becomes a 6 px stroke.
            realStrokeWidth = array.getDimension(R.styleable.StrokeCardView_cardStrokeWidth, 0f)*2
            array.recycle()
        }
        foregroundDrawable.setStroke((realStrokeWidth).roundToInt(), realStrokeColor)
        // Matches the stroke's corners to the card radius set so far.
        foregroundDrawable.cornerRadius = radius
        foreground = foregroundDrawable
    }

    override fun setRadius(radius: Float) {
        super.setRadius(radius)
        foregroundDrawable.cornerRadius = radius
    }

    /**
     * Skips the update when value equals the last value passed here, which starts at 0, not the
     * XML colour.
     */
    fun setStrokeColor(value: Int) {
        if (strokeColor == value) {
            return
        }
        strokeColor = value
        realStrokeColor = strokeColor
        foregroundDrawable.setStroke((realStrokeWidth).roundToInt(), realStrokeColor)
    }

    /**
     * Uses the same early return as setStrokeColor, comparing against the last value passed here;
     * the width is rounded to whole pixels, so 2.6 gives 3.
     */
    fun setStrokeWidth(value: Float) {
        if (strokeWidth == value) {
            return
        }
        strokeWidth = value
        realStrokeWidth = strokeWidth
        foregroundDrawable.setStroke((realStrokeWidth).roundToInt(), realStrokeColor)
    }

    fun getStrokeColor(): Int {
        return realStrokeColor
    }

    fun getStrokeWidth(): Float {
        return realStrokeWidth
    }

}
