package com.welbenia.common.mvi.base

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.welbenia.common.mvvm.GameBaseDialog

/**
 * Base of the cloud plugin's full-window dialogs: no title, a transparent window that fills the
 * screen, and the content placed by [setGravity] (centred unless set).
 */
open class GameBaseFullDialogFragment : GameBaseDialog() {

    /** The activity this dialog is attached to; set in onAttach. */
    lateinit var mActivity: FragmentActivity

    private var gravity = Gravity.CENTER

    fun setGravity(gravity: Int) {
        this.gravity = gravity
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentActivity) {
            mActivity = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, 0)
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window ?: return
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.setGravity(gravity)
    }
}
