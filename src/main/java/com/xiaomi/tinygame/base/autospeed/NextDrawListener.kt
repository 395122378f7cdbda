package com.xiaomi.tinygame.base.autospeed

import android.view.View

/**
 * Reports whether this view is currently attached to a window.
 */
private fun View.isAttachedToWindowCompat(): Boolean = isAttachedToWindow
