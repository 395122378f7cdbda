/*
 * Extends SearchFlipperView so that a single progress value, from 1 (resting) to 0 (collapsed),
 * drives its look. As progress falls, the start and end drawables go from 35% to full opacity and
 * grow up to 1.4x. At the same time, the end padding and the background alpha shrink toward zero.
 * The width is animated between the original width and the ssfv_animWidthDest attribute. The width
 * animator is built lazily on the first size change, and from then on updateAnimator sets its
 * fraction directly instead of letting it run.
 */
package com.xiaomi.tinygame.hr.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup

import com.xiaomi.tinygame.hr.R

class ScaledSearchFlipperView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : SearchFlipperView(context, attrs, defStyleAttr) {

    /**
     * 进度
     */
    var progress = 1f
        set(value) {
            // Skips redundant layout and invalidate work when the same value is set again.
            if (field == value) {
                return
            }
            field = value
            updateAnimator(value)
        }

    /**
     * Captured once, so each update scales from the original padding instead of compounding on the
     * last result.
     */
    private var originPaddingEnd = paddingEnd

    private var drawableScale = 1f

    private var widthAnimator: ValueAnimator? = null
    private var animWidthDest = 0

    init {
        attrs?.let {
            val array = context.obtainStyledAttributes(it, R.styleable.ScaledSearchFlipperView)
            animWidthDest =
                    array.getDimensionPixelOffset(R.styleable.ScaledSearchFlipperView_ssfv_animWidthDest, 0)
            array.recycle()
        }
        updateAnimator(progress)
    }

    /**
     * Worked example for progress 0.5: alpha 0.675, scale 1.2, end padding half of the original,
     * background alpha 127.
     */
    private fun updateAnimator(progress: Float) {
        val _progress = 1 - progress
        val alpha = 0.35f + 0.65f * _progress
        drawableStartAlpha = alpha
        drawableEndAlpha = alpha
        drawableScale = 1 + 0.4f * _progress
        postInvalidate()
        setPadding(
                paddingStart, paddingTop, (originPaddingEnd * progress).toInt(), paddingBottom
        )
        background?.alpha = (255 * progress).toInt()
        // Fraction 0 maps to animWidthDest and fraction 1 to the width seen at the first size
        // change. This call does nothing until the animator exists.
        widthAnimator?.setCurrentFraction(progress)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Built only once, so later size changes, including those caused by the animator itself,
        // do not move its end points.
        if (widthAnimator == null) {
            widthAnimator = ValueAnimator.ofInt(animWidthDest, width).apply {
                addUpdateListener {
                    val width = it.animatedValue as Int
                    layoutParams = layoutParams?.apply {
                        this.width = width
                    }
                }
            }
        }
    }

    /**
     * The scaled drawable keeps its unscaled centre: the right edge shifts out by half the growth.
     * For example, a size of 40 at scale 1.4 becomes 56 and extends 8 past the padding edge.
     */
    override fun onUpdateDrawableEndBounds(drawableEnd: Drawable?, centerY: Float) {
        val drawableEndSize = drawableEndSize * drawableScale
        val centerX = (width - paddingEnd) + (drawableEndSize - this.drawableEndSize) / 2
        drawableEnd?.setBounds(
                (centerX - drawableEndSize).toInt(),
                (centerY - drawableEndSize / 2).toInt(),
                centerX.toInt(),
                (centerY + drawableEndSize / 2).toInt()
        )
    }

    /**
     * Mirrors the end drawable: the left edge moves left by half the growth, so the start drawable
     * grows around its original centre.
     */
    override fun onUpdateDrawableStartBounds(drawableStart: Drawable?, centerY: Float) {
        val drawableStartSize = drawableStartSize * drawableScale
        val centerX = paddingStart - (drawableStartSize - this.drawableStartSize) / 2
        drawableStart?.setBounds(
                centerX.toInt(),
                (centerY - drawableStartSize / 2).toInt(),
                (centerX + drawableStartSize).toInt(),
                (centerY + drawableStartSize / 2).toInt()
        )
    }
}
