/*
 * Popup window that sizes itself to wrap its content in both directions. After each show variant
 * has run, it applies screen fitting to the context of the anchor or parent view. Every dismiss
 * posts a KeepLiveEvent to RxBus under a fixed tag.
 */
package com.welbenia.common.mvi.base

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.hwangjr.rxbus.RxBus
import com.welbenia.common.screenfit.ScreenFitManager
import com.welbenia.common.utils.KeepLiveEvent

open class BasePopWindow(context: Context) : PopupWindow(context) {
    init {
        width = LinearLayout.LayoutParams.WRAP_CONTENT
        height = LinearLayout.LayoutParams.WRAP_CONTENT
    }

    override fun dismiss() {
        super.dismiss()
        // The event is posted after the popup has closed, on every dismiss call.
        RxBus.get().post("vip_game_alive", KeepLiveEvent())
    }

    override fun showAsDropDown(anchor: View?) {
        super.showAsDropDown(anchor)
        fitInit(anchor)
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        fitInit(parent)
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int) {
        super.showAsDropDown(anchor, xoff, yoff)
        fitInit(anchor)

    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int, gravity: Int) {
        super.showAsDropDown(anchor, xoff, yoff, gravity)
        fitInit(anchor)
    }

    private fun fitInit(anchor: View?) {
        // A null anchor skips fitting, and the popup still shows.
        anchor?.let {
            ScreenFitManager.getInstance().applyToContext(it.context)
        }
    }
}
