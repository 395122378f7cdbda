/*
 * Single-method callback that receives a grayscale mode as an Int.
 */
package com.xiaomi.tinygame.base.utils.grayscale

interface OnGrayscaleModeChangedListener {
    fun onGrayscaleModeChanged(mode: Int)
}
