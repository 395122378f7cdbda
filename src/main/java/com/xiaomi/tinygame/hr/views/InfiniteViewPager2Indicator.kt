/*
 * Draws one filled circle per real page in a row, with the current page drawn at the selected size
 * and colour. The pager drives it through the Indicator interface: updateItemCount triggers a new
 * measure and redraw, and onPageSelected moves the highlight. Sizes, colours and spacing come from
 * layout attributes read once in init, after which the two paints are built.
 */
package com.xiaomi.tinygame.hr.views

import app.log.TinyGameLog
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.xiaomi.tinygame.hr.R
import kotlin.math.max

class InfiniteViewPager2Indicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), InfiniteViewPager2.Indicator {

    private val selectedPaint: Paint
    private val unselectedPaint: Paint
    /**
     * Index of the highlighted dot. It is kept when the count changes, so if it is then past the
     * end, no dot is highlighted.
     */
    private var currentPosition: Int = 0
    private var itemCount: Int = 0
    private var selectedColor: Int = -0x1
    private var unselectedColor: Int = -0x1
    /**
     * Diameter in pixels of the dot for the current page.
     */
    private var selectedSize: Float = 20f
    private var unselectedSize: Float = 20f
    private var spacing: Float = 20f

    init {
        attrs?.apply {
            context.obtainStyledAttributes(this, R.styleable.InfiniteViewPager2Indicator).apply {
                selectedColor = getColor(R.styleable.InfiniteViewPager2Indicator_ivpi_selectedColor, -0x1)
                unselectedColor = getColor(R.styleable.InfiniteViewPager2Indicator_ivpi_unselectedColor, -0x1)
                selectedSize = getDimension(R.styleable.InfiniteViewPager2Indicator_ivpi_selectedSize, 20f)
                unselectedSize = getDimension(R.styleable.InfiniteViewPager2Indicator_ivpi_unselectedSize, 20f)
                spacing = getDimension(R.styleable.InfiniteViewPager2Indicator_ivpi_spacing, 20f)
                recycle()
            }
        }

        selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        selectedPaint.color = selectedColor
        selectedPaint.style = Paint.Style.FILL
        unselectedPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        unselectedPaint.color = unselectedColor
        unselectedPaint.style = Paint.Style.FILL
    }

    /**
     * Circles start at paddingLeft and each one advances the next by its own diameter plus
     * spacing; every circle is centred vertically in the full view height.
     */
    private fun drawIndicator(canvas: Canvas?) {
        var left = 0f + paddingLeft
        val top = 0f
        val bottom = height.toFloat()
        val centerY = (bottom + top) / 2
        for (i in 0 until itemCount) {
            if (currentPosition == i) {
                canvas?.drawCircle(left + (selectedSize / 2), centerY, selectedSize / 2, selectedPaint)
                left += (selectedSize + spacing)
            } else {
                canvas?.drawCircle(left + (unselectedSize / 2), centerY, unselectedSize / 2, unselectedPaint)
                left += (unselectedSize + spacing)
            }
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        drawIndicator(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val horizontalPadding = paddingLeft + paddingRight
        val verticalPadding = paddingTop + paddingBottom

        var width = 0f
        var height = 0f

        if (itemCount > 0) {
            for (i in 0 until (itemCount - 1)) {
                width += unselectedSize
            }
            // Example: 4 items with both diameters at 20 and spacing 20 give 3*20 + 20 + 3*20 =
            // 140 before padding.
            width += selectedSize + (itemCount - 1) * spacing
        }
        width += horizontalPadding

        height += verticalPadding

        // Height fits the larger of the two diameters.
        height += max(selectedSize, unselectedSize)

        // resolveSize lets an exact or at-most parent spec cap the wanted size.
        setMeasuredDimension(resolveSize(width.toInt(), widthMeasureSpec),
                             resolveSize(height.toInt(), heightMeasureSpec))
    }

    override fun onPageSelected(position: Int) {
        // Out-of-range positions are ignored, so the highlight stays on the last valid dot.
        if (position >= 0 && position < itemCount) {
            this.currentPosition = position
            postInvalidate()
        }
    }

    override fun updateItemCount(itemCount: Int) {
        this.itemCount = itemCount
        TinyGameLog.debug("Indicator","updateItemCount:$itemCount")
        // Width depends on the count, so a new measure is needed as well as a redraw.
        requestLayout()
        postInvalidate()
    }

}
