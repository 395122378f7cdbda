/*
 * Extension functions that give any View rounded-corner clipping or Folme touch feedback. The
 * corner functions install a RoundRectOutlineProvider and turn on outline clipping. Their IfNeed
 * variants keep whatever provider of that class is already set. Each touch function builds a Folme
 * touch style inside ThreadUtils.runOnUiThread, adjusts scale and tint, and binds it to the view
 * with handleTouchOf as the last step.
 */
package com.xiaomi.tinygame.base.utils

import android.graphics.Color
import android.view.View
import androidx.annotation.DimenRes
import com.blankj.utilcode.util.ThreadUtils
import miuix.animation.Folme

/**
 * 设置圆角 [radius]
 */
fun View.roundCorner(radius: Float) {
    // Without clipToOutline the outline only shapes shadows; with it, drawing is clipped to the
    // rounded rectangle.
    clipToOutline = true
    outlineProvider = RoundRectOutlineProvider(RoundType.ALL, radius)
}

/**
 * 设置圆角 [radius]
 */
fun View.roundCornerIfNeed(
    radius: Float,
    type: RoundType = RoundType.ALL
) {
    // An existing RoundRectOutlineProvider is kept even if its radius or type differs from these
    // arguments.
    if (outlineProvider is RoundRectOutlineProvider) return
    clipToOutline = true
    outlineProvider = RoundRectOutlineProvider(type, radius)
}

/**
 * 设置圆角 [dimens]
 */
fun View.roundCorner(@DimenRes dimens: Int) {
    clipToOutline = true
    // getDimension converts the resource to pixels for the current density.
    outlineProvider = RoundRectOutlineProvider(RoundType.ALL, context.resources.getDimension(dimens))
}

/**
 * 设置圆角 [dimens]
 */
fun View.roundCornerIfNeed(@DimenRes dimens: Int, type: RoundType = RoundType.ALL) {
    if (outlineProvider is RoundRectOutlineProvider) return
    clipToOutline = true
    outlineProvider = RoundRectOutlineProvider(type, context.resources.getDimension(dimens))
}

fun View.withTouchBackground(scalable: Boolean = false) {
    ThreadUtils.runOnUiThread {
        val style = Folme.useAt(this).touch()
        if (!scalable) {
            // When scalable is false, scale 1f keeps the view its own size while pressed.
            style.setScale(1f)
        }
        style.setTint(Color.TRANSPARENT)
        if (style.isDarkMode()) {
            // Alpha 20 of 255 (about 8%) gives a faint white press overlay in dark mode and a
            // black one in light mode.
            style.setBackgroundColor(Color.argb(20, 255, 255, 255))
        } else {
            style.setBackgroundColor(Color.argb(20, 0, 0, 0))
        }
        style.handleTouchOf(this)
    }
}

@JvmOverloads
fun View.withTouchForeground(scalable: Boolean = false) {
    ThreadUtils.runOnUiThread {
        val style = Folme.useAt(this).touch()
        if (!scalable) {
            style.setScale(1f)
        }
        if (style.isDarkMode()) {
            style.setTint(Color.argb(20, 255, 255, 255))
        } else {
            style.setTint(Color.argb(20, 0, 0, 0))
        }
        style.handleTouchOf(this)
    }
}

fun View.withTouchRoundForeground(scalable: Boolean = false, radius: Float = 26f) {
    ThreadUtils.runOnUiThread {
        val style = Folme.useAt(this).touch()
        if (!scalable) {
            style.setScale(1f)
        }
        style.setTintMode(3)
        style.setTouchRadius(radius)
        style.handleTouchOf(this)
    }
}

fun View.withTouchScale(foreground: Boolean = false) {
    ThreadUtils.runOnUiThread {
        val style = Folme.useAt(this).touch()
        // With foreground false, the tint is transparent, so no colour overlay appears and the
        // scale stays at the style's own setting.
        if (!foreground) {
            style.setTint(Color.TRANSPARENT)
        }
        style.handleTouchOf(this)
    }
}
