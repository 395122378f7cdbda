package com.welbenia.common.utils

import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager

/** Window set-up for the full-screen game screens and their dialogs. */
object FullScreenUtils {

    /** Lays the window out under the status bar and hides it. */
    @JvmStatic
    fun adapterFullScreen(window: Window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_FULLSCREEN
    }

    /** Lets the window use the display cutout area on short edges. */
    @JvmStatic
    fun adapterBangs(window: Window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val params = window.attributes
            params.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = params
        }
    }

    /** Hides the navigation bar; a swipe shows it for a moment. */
    @JvmStatic
    fun hideNavigationBar(window: Window) {
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    /** Makes the window not focusable, so showing it does not bring the system bars back. */
    @JvmStatic
    fun focusNotAle(window: Window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }

    /** Makes the window focusable again. */
    @JvmStatic
    fun clearFocusNotAle(window: Window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }
}
