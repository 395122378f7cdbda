/*
 * Draws a horizontal row of outlined, rounded text labels on one line, keeping only as many
 * leading labels as fit the width inside the padding. Each of the three setters replaces the label
 * list, clears the cached fitted list and requests a redraw. onDraw then measures and fits the
 * labels once, caches the result in drawItems and maxTotalLabelWidth, and uses that total to place
 * the row at start, center or end. Styling comes from the sllv_ and android text attributes read
 * in the constructor.
 */
package com.xiaomi.tinygame.hr.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.view.ViewCompat
import com.xiaomi.tinygame.base.utils.TypefaceUtils
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.proto.game.Game

/**
 * @Desc 单行标签
 */
class SingleLineLabelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    /**
     * width is filled in during fitting as the text width plus both horizontal paddings plus one
     * border width, and it stays 0 until then.
     */
    data class Label(val text: String, var width: Float = 0f)

    /**
     * items holds every label from the last setter; drawItems is the leading part of it that fits,
     * and it is what onDraw paints.
     */
    private val items = mutableListOf<Label>()
    private var drawItems: MutableList<Label> = mutableListOf()

    private var labelBorderColor: Int = Color.BLACK
    private var labelBorderWidth: Float = 2f

    private var textColor: Int = Color.BLACK
    private var textSize: Float = 10f
    private var labelPaddingHorizontal: Float = 10f
    private var labelPaddingVertical: Float = 4f

    private val textPaint: Paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    private val bgPaint: Paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    private var labelCornerRadius: Float = 0f
    private var itemMargins: Float = 0f

    private var gravity = GRAVITY_START
    /**
     * Summed width of drawItems including margins, used only to position the row for center and
     * end gravity.
     */
    private var maxTotalLabelWidth: Float = 0f

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SingleLineLabelView)
            labelBorderColor = typedArray.getColor(R.styleable.SingleLineLabelView_sllv_borderColor, Color.BLACK)
            labelBorderWidth = typedArray.getDimension(R.styleable.SingleLineLabelView_sllv_borderWidth, 2f)
            labelCornerRadius = typedArray.getDimension(R.styleable.SingleLineLabelView_sllv_cornerRadius, 0f)
            textColor = typedArray.getColor(R.styleable.SingleLineLabelView_android_textColor, Color.BLACK)
            textSize = typedArray.getDimension(R.styleable.SingleLineLabelView_android_textSize, 10f)
            labelPaddingHorizontal =
                typedArray.getDimension(R.styleable.SingleLineLabelView_sllv_paddingHorizontal, 10f)
            labelPaddingVertical =
                typedArray.getDimension(R.styleable.SingleLineLabelView_sllv_paddingVertical, 4f)
            itemMargins = typedArray.getDimension(R.styleable.SingleLineLabelView_sllv_itemMargins, 0f)
            // Values other than the three gravity constants fall back to start placement in
            // onDraw.
            gravity = typedArray.getInt(R.styleable.SingleLineLabelView_sllv_gravity, 0)

            typedArray.recycle()
        }
        textPaint.color = textColor
        textPaint.textSize = textSize
        textPaint.typeface = TypefaceUtils.getBaseTypeface()
        bgPaint.color = labelBorderColor
        // Stroke style makes each label an outline in the border color rather than a filled box.
        bgPaint.style = Paint.Style.STROKE
        bgPaint.strokeWidth = labelBorderWidth
    }

    /**
     * Walks items in order, sizing each label and appending it to drawItems while the running
     * total stays within the content width, then returns that total. Example: content width 120,
     * margin 8 and two labels of width 52 give 52, then 52 + 8 + 52 = 112, so both fit; a third
     * label would pass 120 and end the loop.
     */
    private fun updateMaxTotalLabelWidth(): Float {
        drawItems.clear()
        val maxDrawWidth = width - paddingStart - paddingEnd
        var lastTotalLabelWidth = 0f
        for ((index, label) in items.withIndex()) {
            val textWidth = textPaint.measureText(label.text)
            label.width = textWidth + labelPaddingHorizontal * 2 + labelBorderWidth
            // 超出可绘制宽度后不再绘制后续标签
            if (lastTotalLabelWidth + label.width + (if (index > 0) itemMargins else 0f) > maxDrawWidth) {
                // Stops at the first label that overflows, so a later, shorter label is never
                // tried and the shown labels are always a leading run.
                break
            }
            drawItems.add(label)
            // A margin is counted only before the second and later labels, which matches the
            // spacing onDraw adds between drawn labels.
            lastTotalLabelWidth += label.width + if (index > 0) itemMargins else 0f
        }
        return lastTotalLabelWidth
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Fitting runs only when drawItems is empty, which every setter ensures by clearing it; if
        // no label fits, fitting is repeated on each draw.
        if (drawItems.isEmpty()) {
            maxTotalLabelWidth = updateMaxTotalLabelWidth()
        }

        var offset = when (gravity) {
            GRAVITY_START -> paddingStart.toFloat()
            GRAVITY_CENTER -> paddingStart + (width - paddingStart - paddingEnd - maxTotalLabelWidth) / 2
            // Works out to width minus paddingEnd minus the row width, so the last label ends at
            // the right padding edge. Example: width 200, paddingEnd 10 and row 112 give offset
            // 78.
            GRAVITY_END -> paddingStart + width - paddingStart - paddingEnd - maxTotalLabelWidth
            else -> paddingStart.toFloat()
        }
        val topOffset = paddingTop.toFloat()
        val labelHeight = (height - paddingTop - paddingBottom).toFloat()
        //处理文字垂直居中绘制偏移
        val baseLineOffset = (textPaint.descent() + textPaint.ascent()) / 2f
        // Each box is inset by half the stroke on the left, top and bottom so the outline is not
        // cut off there; the text starts after the horizontal padding plus the same half stroke.
        drawItems.forEachIndexed { index, label ->
            canvas?.drawRoundRect(
                offset + labelBorderWidth / 2,
                topOffset + labelBorderWidth / 2,
                offset + label.width,
                topOffset + labelHeight - labelBorderWidth / 2,
                labelCornerRadius, labelCornerRadius, bgPaint
            )
            // The baseline is the view's vertical middle minus half of ascent plus descent, which
            // centers the glyphs on height / 2 rather than on the padded box.
            canvas?.drawText(
                label.text,
                offset + labelPaddingHorizontal + labelBorderWidth / 2,
                height / 2f - baseLineOffset,
                textPaint
            )

            // Advances by the label width plus the margin, the same spacing the fitting pass
            // counted.
            offset += label.width + itemMargins
        }
    }

    /**
     * Replaces the labels with the given strings; a null or empty list leaves the view blank.
     */
    fun setDataList(data: List<String>?) {
        items.clear()
        drawItems.clear()
        data?.forEach {
            items.add(Label(it))
        }

        // drawItems was cleared above, so the next onDraw measures again against the current
        // width.
        ViewCompat.postInvalidateOnAnimation(this)
    }

    fun setTagList(tags: List<Game.GameTag>?) {
        items.clear()
        drawItems.clear()
        tags?.forEach {
            items.add(Label(it.name))
        }

        ViewCompat.postInvalidateOnAnimation(this)
    }

    /**
     * Shows only the name of the first tag, or nothing for a null or empty list.
     */
    fun setTagListFirst(tags: List<Game.GameTag>?) {
        items.clear()
        drawItems.clear()
        if (!tags.isNullOrEmpty()){
            items.add(Label(tags.first().name))
        }

        ViewCompat.postInvalidateOnAnimation(this)
    }

    companion object {
        const val GRAVITY_START = 0
        const val GRAVITY_CENTER = 1
        const val GRAVITY_END = 2
    }
}
