/*
 * Draws an animated highlight shape for the Spotlight library, centred on the given point. Two
 * rounded rectangles are drawn: an outer one filled with this class's own paint, and a slightly
 * inset inner one drawn over it with the paint Spotlight supplies.
 */
package com.xiaomi.tinygame.hr.utils

import android.animation.TimeInterpolator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.view.animation.DecelerateInterpolator
import com.takusemba.spotlight.shape.Shape
import java.util.concurrent.TimeUnit

class RoundedStrokeRectangle @JvmOverloads constructor(
    private val height: Float,
    private val width: Float,
    private val radius: Float,
    override val duration: Long = DEFAULT_DURATION,
    override val interpolator: TimeInterpolator = DEFAULT_INTERPOLATOR
) : Shape {

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * If parsing the color throws, the error is swallowed and strokePaint keeps its default color.
     */
    init {
        try {
            strokePaint.color = Color.parseColor("#B3FFCD4F")
        } catch (e: Throwable) {
        }
    }

    override fun draw(canvas: Canvas, point: PointF, value: Float, paint: Paint) {
        // The animation value scales the half-extents. For example, width 200 at value 0.5 gives
        // rectWidth 50, so the shape spans 100 units.
        val rectWidth = (width / 2f) * value
        val rectHeight = (height / 2f) * value
        val strokeRadius = 5f
        // The inset is 5 on the left, top and bottom only. The right edge matches main, so the
        // visible band appears on three sides.
        val stroke = RectF(
            point.x - rectWidth + strokeRadius,
            point.y - rectHeight + strokeRadius,
            point.x + rectWidth,
            point.y + rectHeight - strokeRadius
        )
        val main = RectF(
            point.x - rectWidth,
            point.y - rectHeight,
            point.x + rectWidth,
            point.y + rectHeight
        )
        canvas.drawRoundRect(main, radius, radius, strokePaint)
        // This is drawn after main so it lies on top of it, leaving only the uncovered band in
        // strokePaint's color.
        canvas.drawRoundRect(stroke, radius, radius, paint)
    }

    companion object {
        /**
         * This is 500 ms; the conversion from milliseconds to milliseconds leaves the value
         * unchanged.
         */
        val DEFAULT_DURATION: Long = TimeUnit.MILLISECONDS.toMillis(500)
        val DEFAULT_INTERPOLATOR = DecelerateInterpolator(2f)
    }
}
