package com.welbenia.common.utils

import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Follows the soft keyboard's show/hide animation and reports its start, each height on the way
 * (the IME inset bottom, in pixels) and its end.
 */
class KeyboardAnimCallback(private val listener: KeyboardAnimListener) :
    WindowInsetsAnimationCompat.Callback(DISPATCH_MODE_STOP) {

    interface KeyboardAnimListener {
        fun onKeyBoardAnimStart()

        fun onKeyBoardHeightChange(currentHeight: Int)

        fun onKeyBoardAnimEnd()
    }

    override fun onStart(
        animation: WindowInsetsAnimationCompat,
        bounds: WindowInsetsAnimationCompat.BoundsCompat
    ): WindowInsetsAnimationCompat.BoundsCompat {
        if (isIme(animation)) listener.onKeyBoardAnimStart()
        return bounds
    }

    override fun onProgress(
        insets: WindowInsetsCompat,
        runningAnimations: MutableList<WindowInsetsAnimationCompat>
    ): WindowInsetsCompat {
        if (runningAnimations.any { isIme(it) }) {
            listener.onKeyBoardHeightChange(insets.getInsets(WindowInsetsCompat.Type.ime()).bottom)
        }
        return insets
    }

    override fun onEnd(animation: WindowInsetsAnimationCompat) {
        if (isIme(animation)) listener.onKeyBoardAnimEnd()
    }

    private fun isIme(animation: WindowInsetsAnimationCompat) =
        animation.typeMask and WindowInsetsCompat.Type.ime() != 0
}
