package com.xiaomi.tinygame.base.autospeed

import android.view.View
import android.view.ViewTreeObserver

/**
 * Reports whether this view is currently attached to a window.
 */
private fun View.isAttachedToWindowCompat(): Boolean = isAttachedToWindow

/**
 * Runs an action once, on the next draw of a view that is attached to a window (or on the first
 * draw after it gets attached).
 */
class NextDrawListener private constructor(
    private val view: View,
    private val action: () -> Unit
) : ViewTreeObserver.OnDrawListener {

    private var invoked = false

    override fun onDraw() {
        if (invoked) return
        invoked = true
        // A draw listener can't be removed while the tree is drawing.
        view.post { view.viewTreeObserver.removeOnDrawListener(this) }
        action()
    }

    companion object {
        @JvmStatic
        fun onNextDraw(view: View, action: () -> Unit) {
            val listener = NextDrawListener(view, action)
            if (view.isAttachedToWindowCompat()) {
                view.viewTreeObserver.addOnDrawListener(listener)
            } else {
                view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        view.viewTreeObserver.addOnDrawListener(listener)
                        view.removeOnAttachStateChangeListener(this)
                    }

                    override fun onViewDetachedFromWindow(v: View) {
                    }
                })
            }
        }
    }
}
