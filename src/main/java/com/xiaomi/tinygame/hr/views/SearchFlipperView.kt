/*
 * Draws a one-line text carousel on a canvas, where a list of strings scrolls upward one entry at
 * a time and optional icons sit at the start and end edges. Styled attributes set the paint and
 * icons at construction. setFlipperList resets the list and its indices. startFlipping posts a
 * repeating runnable that moves the indices forward and replays a 0-to-1 animator, and onDraw
 * places the outgoing and incoming strings from that progress.
 */
package com.xiaomi.tinygame.hr.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.xiaomi.tinygame.base.utils.TypefaceUtils
import com.xiaomi.tinygame.hr.R
import kotlin.math.max
import kotlin.math.min

open class SearchFlipperView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val items: MutableList<String> = mutableListOf()

    /**
     * True between startFlipping and stopFlipping; it decides whether updateRunnable reposts or
     * removes the tick, and keeps startFlipping from posting twice.
     */
    private var flipping = false

    /**
     * The incoming or settled entry; this is empty text for an empty list because index 0 is then
     * out of range.
     */
    val currentFlipperText: String
        get() = if (currentInIndex in items.indices) items[currentInIndex] else ""

    private var textSize = 20f
    private var textColor = Color.BLACK
    private var drawableStart: Drawable? = null
    private var drawableEnd: Drawable? = null
    open var drawableStartSize = 0f
    open var drawableEndSize = 0f
    private var drawablePadding = 0f
    open var drawableStartAlpha = 1f
    open var drawableEndAlpha = 1f
    private var flippingInterval = 5000

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var flipperAnim: ValueAnimator? = null
    /**
     * Slide progress from 0 to 1; it starts at 1 so the first entry is drawn settled on its
     * baseline.
     */
    private var animProgress = 1f
    /**
     * -1 until the first tick, so nothing slides out at first.
     */
    private var currentOutIndex = -1
    private var currentInIndex = 0

    /**
     * Steps both indices with wrap-around: for three entries (out,in) goes (-1,0), (0,1), (1,2),
     * (2,0), (0,1); with one entry both become 0, so the same text slides out and back in.
     */
    private val flipperRunnable = Runnable {
        if (currentInIndex == items.size - 1) {
            currentInIndex = 0
            currentOutIndex = items.size - 1
        } else if (currentOutIndex == items.size - 1) {
            currentOutIndex = 0
            currentInIndex++
        } else {
            currentOutIndex++
            currentInIndex++
        }
        startFlippingAnim()
        updateRunnable()
    }

    init {
        if (attrs != null) {
            val array =
                context.obtainStyledAttributes(attrs, R.styleable.SearchFlipperView)
            textSize = array.getDimension(
                R.styleable.SearchFlipperView_android_textSize,
                20f
            )
            textColor = array.getColor(
                R.styleable.SearchFlipperView_android_textColor,
                Color.BLACK
            )
            drawableStart =
                array.getDrawable(R.styleable.SearchFlipperView_android_drawableStart)
            drawableEnd = array.getDrawable(R.styleable.SearchFlipperView_android_drawableEnd)
            drawableStartSize =
                array.getDimension(R.styleable.SearchFlipperView_sfv_drawableStartSize, 0f)
            drawableEndSize =
                array.getDimension(R.styleable.SearchFlipperView_sfv_drawableEndSize, 0f)
            drawablePadding =
                array.getDimension(R.styleable.SearchFlipperView_android_drawablePadding, 0f)
            drawableStartAlpha = array.getFloat(
                R.styleable.SearchFlipperView_sfv_drawableStartAlpha,
                1f
            )
            drawableEndAlpha =
                array.getFloat(R.styleable.SearchFlipperView_sfv_drawableEndAlpha, 1f)
            flippingInterval =
                array.getInt(R.styleable.SearchFlipperView_sfv_flippingInterval, 5000)
            array.recycle()
        }
        textPaint.textSize = textSize
        textPaint.color = textColor
        textPaint.typeface = TypefaceUtils.getFontTypeface()
        val defaultColor = ContextCompat.getColor(
            context,
            com.xiaomi.tinygame.base.R.color.color_main_btn_text
        )
        // Both icons take one tint from a color resource, which replaces any color the drawable
        // had.
        drawableStart?.setTint(defaultColor)
        drawableEnd?.setTint(defaultColor)
    }

    private fun startFlippingAnim() {
        // Built once and reused; each update stores progress and redraws.
        if (flipperAnim == null) {
            flipperAnim = ValueAnimator.ofFloat(0f, 1f).apply {
                addUpdateListener {
                    animProgress = it.animatedValue as Float
                    invalidate()
                }
            }
        }
        // end() first jumps progress to 1, so an unfinished slide completes before the new one
        // restarts from 0.
        flipperAnim?.end()
        flipperAnim?.cancel()
        flipperAnim?.start()
    }

    private fun stopFlippingAnim() {
        flipperAnim?.end()
        flipperAnim?.cancel()
    }

    private fun updateRunnable() {
        if (flipping) {
            // Each tick reposts itself, so one post keeps a step every flippingInterval
            // milliseconds.
            postDelayed(flipperRunnable, flippingInterval.toLong())
        } else {
            removeCallbacks(flipperRunnable)
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        var textPaddingLeft = 0f
        val halfHeight = height / 2f
        drawableStart?.run {
            if (drawableStartSize > 0) {
                // mutate() stops the alpha set below from changing other users of the same
                // drawable state.
                mutate()
                textPaddingLeft += drawablePadding
                onUpdateDrawableStartBounds(this, halfHeight)
                canvas?.let {
                    // Alpha is clamped to 0..1 before scaling, so 0.5 gives 127 and 1.3 gives 255.
                    alpha = (255 * min(1f, max(0f, drawableStartAlpha))).toInt()
                    draw(it)
                }
            }
        }
        drawableEnd?.run {
            if (drawableEndSize > 0) {
                mutate()
                onUpdateDrawableEndBounds(this, halfHeight)
                canvas?.let {
                    alpha = (255 * min(1f, max(0f, drawableEndAlpha))).toInt()
                    draw(it)
                }
            }
        }
        val textX = paddingStart + drawableStartSize + textPaddingLeft
        val textHeight = textPaint.ascent() + textPaint.descent()
        val textY = (height - textHeight) / 2 + textHeight
        // ascent is negative, so textHeight is negative and this baseline centres the glyphs
        // vertically.
        val baseline = halfHeight - textHeight / 2
        // Outgoing text moves up from the baseline, incoming text moves up onto it
        val moveDistance = textY + baseline
        if (currentOutIndex in items.indices) {
            canvas?.drawText(
                items[currentOutIndex],
                textX,
                baseline - animProgress * moveDistance,
                textPaint
            )
        }
        if (currentInIndex in items.indices)
            canvas?.drawText(
                items[currentInIndex],
                textX,
                (1f - animProgress) * moveDistance + baseline,
                textPaint
            )
    }

    /**
     * Square of drawableEndSize against the end padding, centred on centerY; size 24 at centerY 50
     * gives top 38 and bottom 62.
     */
    open fun onUpdateDrawableEndBounds(drawableEnd: Drawable?, centerY: Float) {
        drawableEnd?.setBounds(
            (width - paddingEnd - drawableEndSize).toInt(),
            (centerY - drawableEndSize / 2).toInt(),
            width - paddingEnd,
            ((drawableEndSize / 2) + centerY).toInt()
        )
    }

    open fun onUpdateDrawableStartBounds(drawableStart: Drawable?, centerY: Float) {
        drawableStart?.setBounds(
            paddingStart,
            (centerY - drawableStartSize / 2).toInt(),
            (paddingStart + drawableStartSize).toInt(),
            ((drawableStartSize / 2) + centerY).toInt()
        )
    }

    /**
     * Shows the first entry with nothing leaving, and ends any slide; the flipping flag and any
     * queued tick stay as they were.
     */
    fun setFlipperList(list: List<String>?) {
        items.clear()
        if (list != null) {
            items.addAll(list)
        }
        stopFlippingAnim()
        currentOutIndex = -1
        currentInIndex = 0
        postInvalidate()
    }

    /**
     * Does nothing for an empty list or while already flipping; the first step comes one interval
     * later.
     */
    fun startFlipping() {
        if (items.isNotEmpty() && !flipping) {
            flipping = true
            updateRunnable()
        }
    }

    /**
     * Removes the queued tick and ends the slide at progress 1, leaving the text at rest.
     */
    fun stopFlipping() {
        flipping = false
        updateRunnable()
        stopFlippingAnim()
    }
}
