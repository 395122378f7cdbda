/*
 * Makes every show variant reapply screen fitting to the application's resources before the dialog
 * is shown. It also lets callers make the dialog window full screen and undimmed. Those two flags
 * are read only in onStart, so setFullscreen must be called before the dialog starts to take
 * effect. The content view comes from the binding delegate.
 */
package com.welbenia.common.mvi.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewbinding.ViewBinding

import com.welbenia.common.mvi.base.ktx.FragmentBinding
import com.welbenia.common.mvi.base.ktx.FragmentBindingDelegate
import com.welbenia.common.mvvm.BaseApplication
import com.welbenia.common.screenfit.ScreenFitManager

import dialog.BaseDialogFragment

/**
 * 显示前先初始化屏幕适配的基础 Dialog
 */
abstract class BaseDialog<VB : ViewBinding> : BaseDialogFragment(),
    FragmentBinding<VB> by FragmentBindingDelegate<VB>() {

    private var fullscreen = false
    private var isSetTransparent = false

    /**
     * Makes the window fill the screen; isSetTransparent also drops the dim behind it.
     */
    fun setFullscreen(fullscreen: Boolean, isSetTransparent: Boolean = false) {
        this.fullscreen = fullscreen
        this.isSetTransparent = isSetTransparent
    }

    override fun onStart() {
        super.onStart()
        // With no dialog or window there is nothing to adjust, so both flags are skipped.
        val window = dialog?.window ?: return
        if (fullscreen) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        if (isSetTransparent) {
            window.setDimAmount(0f)
        }
    }

    private fun fitInit() {
        // Unlike the activity version, this fits the application's resources rather than the
        // dialog's own context.
        val resources = BaseApplication.INSTANCE.resources
        ScreenFitManager.getInstance().applyToResources(resources)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        fitInit()
        super.show(manager, tag)
    }

    override fun showAllowingStateLoss(manager: FragmentManager) {
        // The super call below goes straight to the superclass two-argument version, not this
        // class's override, so fitInit runs only once on this path.
        fitInit()
        // This overload has no tag parameter and passes the class name instead.
        super.showAllowingStateLoss(manager, javaClass.name)
    }

    override fun showNow(manager: FragmentManager, tag: String?) {
        fitInit()
        super.showNow(manager, tag)
    }

    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        fitInit()
        return super.show(transaction, tag)
    }

    override fun showAllowingStateLoss(manager: FragmentManager, tag: String?) {
        fitInit()
        super.showAllowingStateLoss(manager, tag)
    }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view returned by the binding delegate for this inflater and container becomes the
        // dialog's content.
        return createViewWithBinding(inflater, container)
    }
}
