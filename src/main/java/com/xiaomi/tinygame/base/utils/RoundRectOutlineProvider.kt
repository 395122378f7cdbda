package com.xiaomi.tinygame.base.utils

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Clips a view to a rounded rectangle. For one side only, the outline reaches past the opposite
 * edge by the radius, so the corners there stay square.
 */
class RoundRectOutlineProvider(private val type: RoundType, private val radius: Float) : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        val width = view.width
        val height = view.height
        val extra = radius.toInt()
        when (type) {
            RoundType.ALL -> outline.setRoundRect(0, 0, width, height, radius)
            RoundType.TOP -> outline.setRoundRect(0, 0, width, height + extra, radius)
            RoundType.BOTTOM -> outline.setRoundRect(0, -extra, width, height, radius)
            RoundType.LEFT -> outline.setRoundRect(0, 0, width + extra, height, radius)
            RoundType.RIGHT -> outline.setRoundRect(-extra, 0, width, height, radius)
        }
    }
}
