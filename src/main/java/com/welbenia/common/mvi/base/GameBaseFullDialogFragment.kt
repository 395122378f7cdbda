package com.welbenia.common.mvi.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.welbenia.common.mvvm.GameBaseDialog

/**
 * Base of the cloud plugin's full-window dialogs: no title, a transparent window that fills the
 * screen (unless setFullscreen(false) leaves the size to the base class), and the content placed
 * by [setGravity] (centred unless set). isSetTransparent also drops the dim behind the window.
 */
open class GameBaseFullDialogFragment : GameBaseDialog() {

    private var fullscreen = true
    private var isSetTransparent = false

    override fun setFullscreen(fullscreen: Boolean, isSetTransparent: Boolean) {
        this.fullscreen = fullscreen
        this.isSetTransparent = isSetTransparent
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, 0)
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window ?: return
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        if (fullscreen) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        if (isSetTransparent) {
            window.setDimAmount(0f)
        }
    }
}
