/*
 * Draws a rounded rectangle, white at first, that can animate from one color to another while
 * changing its alpha, driven by one lazily created ValueAnimator running from 0 to 1. The
 * two-argument setColor only stores the colors, startAnim plays them, and stopAnim jumps straight
 * to the end state.
 */
package com.xiaomi.tinygame.hr.views

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.GradientDrawable

class AnimRoundedDrawable : GradientDrawable() {

    /**
     * -1 as an ARGB int is opaque white, matching the color set in init.
     */
    private var startColor = -1
    private var endColor = -1
    private val evaluator = ArgbEvaluator()
    private var animator: ValueAnimator? = null
    private var duration = 300L
    private var radius = 60f
    private var alphaReverse = false

    init {
        shape = RECTANGLE
        setColor(Color.WHITE)
        setRadius(radius)
    }

    private fun ensureAnimator() {
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f).apply {
                setDuration(this@AnimRoundedDrawable.duration)
                addUpdateListener {
                    val ratio = it.animatedValue as Float
                    setColor(evaluator.evaluate(ratio, startColor, endColor) as Int)
                    // A normal run goes from half to full opacity, with ratio 0 giving 127 and
                    // ratio 1 giving 255, while a reversed run goes from 255 down to 127.
                    setAlpha(
                        if (alphaReverse) ((1 - (0.5f * ratio)) * 255).toInt() else ((0.5f + (0.5f * ratio)) * 255).toInt()
                    )
                }
            }
        }
    }

    fun setColor(startColor: Int, endColor: Int) {
        this.startColor = startColor
        this.endColor = endColor
    }

    fun setDuration(duration: Long) {
        this.duration = duration
        animator?.setDuration(duration)
    }

    fun setRadius(radius: Float) {
        this.radius = radius
        this.setCornerRadii(floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius))
    }

    fun startAnim(alphaReverse: Boolean = false) {
        this.alphaReverse = alphaReverse
        setColor(startColor)
        ensureAnimator()
        // Cancelling before starting means a call made mid-run restarts from ratio 0.
        animator?.cancel()
        animator?.start()
    }

    fun stopAnim() {
        setAlpha(255)
        setColor(endColor)
        ensureAnimator()
        animator?.cancel()
    }
}
