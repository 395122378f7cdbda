/*
 * Stand-in for the Spotlight library's com.takusemba.spotlight.shape.Shape (com.github.takusemba:
 * spotlight is not served): the outline a spotlight draws around its target, with the members the
 * project's shapes implement.
 */
package com.takusemba.spotlight.shape

import android.animation.TimeInterpolator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF

interface Shape {

    /** How long the shape's reveal animation runs, in milliseconds. */
    val duration: Long

    /** Timing curve of the reveal animation. */
    val interpolator: TimeInterpolator

    /** Draws the shape centred on point; value is the animation's progress from 0 to 1. */
    fun draw(canvas: Canvas, point: PointF, value: Float, paint: Paint)
}
