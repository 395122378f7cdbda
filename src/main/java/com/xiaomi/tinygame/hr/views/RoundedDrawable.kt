package com.xiaomi.tinygame.hr.views

import android.graphics.drawable.GradientDrawable

/**
 * A filled rounded rectangle whose corner radius can be scaled down, e.g. while a list scrolls
 * under a header: setRadiusPercent(1f) gives the full radius, 0f square corners.
 */
class RoundedDrawable : GradientDrawable() {

    private var radius = 0f
    private var radiusPercent = 1f

    init {
        shape = RECTANGLE
    }

    fun setRadius(radius: Float) {
        this.radius = radius
        applyRadius()
    }

    fun setRadiusPercent(percent: Float) {
        // Values outside 0..1 are clamped, so the corners never exceed the set radius.
        radiusPercent = percent.coerceIn(0f, 1f)
        applyRadius()
    }

    private fun applyRadius() {
        val r = radius * radiusPercent
        // The eight values are the x and y radii of each of the four corners.
        setCornerRadii(floatArrayOf(r, r, r, r, r, r, r, r))
    }
}
