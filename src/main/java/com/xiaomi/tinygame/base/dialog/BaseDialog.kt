/*
 * Base for view-binding dialogs: onCreateView inflates VB from the subclass's type argument,
 * onViewCreated runs the init hooks in a fixed order, and onStart applies window setup through
 * DialogWindowUtil. isBottomDialog chooses between a slide-from-bottom and a scale-and-fade
 * animation for both show and dismiss, and adds bottom gravity at creation. Size setters convert
 * dp to pixels via display density, with f_2.a as fallback, while the percent setters scale a base
 * size and pass the pixels straight on.
 */
package com.xiaomi.tinygame.base.dialog

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.f_2
import com.blankj.utilcode.util.p_2
import com.dylanc.viewbinding.base.ViewBindingUtil
import com.xiaomi.tinygame.base.utils.DialogWindowUtil
import basedialog.BaseDialogFragment

abstract class BaseDialog<VB : ViewBinding> : BaseDialogFragment() {

    /**
     * Set in onCreateView; reading binding before then throws NullPointerException.
     */
    private var _binding: VB? = null

    val binding: VB
        get() = _binding!!

    /**
     * Base for setWidthPercent; by default the same value setMatchWidth applies.
     */
    open val dialogWidth: Int
        get() = p_2.b()

    open val isBottomDialog: Boolean
        get() = false

    var dialogClickListener: OnDialogClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setMatchWidth()
        // Bottom dialogs also get bottom gravity here, before the view exists.
        if (isBottomDialog) setBottomGravity()
    }

    /**
     * Bottom dialogs slide down by their own height; others shrink to half size while fading out.
     */
    override fun onCreateDismissAnimator(targetView: View): Animator? {
        return if (isBottomDialog) {
            ObjectAnimator.ofFloat(
                targetView,
                "translationY",
                0f,
                targetView.height.toFloat()
            )
        } else {
            ObjectAnimator.ofPropertyValuesHolder(
                targetView,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 0.5f), //X轴的收缩动画
                PropertyValuesHolder.ofFloat("scaleY", 1f, 0.5f), //Y轴的收缩动画
                PropertyValuesHolder.ofFloat("alpha", 1f, 0f) //alpha取消动画
            )
        }
    }

    /**
     * Exact reverse of the dismiss animation, starting one view height below or at half scale and
     * transparent.
     */
    override fun onCreateShowAnimator(targetView: View): Animator? {
        return if (isBottomDialog) {
            ObjectAnimator.ofFloat(
                targetView,
                "translationY",
                targetView.height.toFloat(),
                0f
            )
        } else {
            ObjectAnimator.ofPropertyValuesHolder(
                targetView,
                PropertyValuesHolder.ofFloat("scaleX", 0.5f, 1f), //X轴的展开动画
                PropertyValuesHolder.ofFloat("scaleY", 0.5f, 1f), //Y轴的展开动画
                PropertyValuesHolder.ofFloat("alpha", 0f, 1f) //alpha显示动画
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the dialog itself adds the returned root.
        _binding =
            ViewBindingUtil.inflateWithGeneric(this, inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Order matters: data is ready before views are built, listeners attach to built views,
        // and startDo runs last.
        super.onViewCreated(view, savedInstanceState)
        initData(savedInstanceState)
        initView(savedInstanceState)
        bindListener(savedInstanceState)
        startDo(savedInstanceState)
    }

    open fun initData(savedInstanceState: Bundle?) {}

    abstract fun initView(savedInstanceState: Bundle?)

    open fun startDo(savedInstanceState: Bundle?) {}

    abstract fun bindListener(savedInstanceState: Bundle?)

    /**
     * Rounds to the nearest pixel: 100dp at density 2.75 gives 275.5, truncated to 275. If
     * resources cannot be read, for instance while the fragment is detached, f_2.a converts
     * instead.
     */
    override fun setWidth(widthDp: Float) {
        var value = 0
        value = try {
            val scale = resources.displayMetrics.density
            (widthDp * scale + 0.5f).toInt()
        } catch (e: Throwable) {
            f_2.a(widthDp)
        }
        // The Int argument selects the pixel overload, not this one.
        this.setWidth(value)
    }

    override fun setWidthPercent(widthPercent: Float) {
        // The result is in pixels: a dialogWidth of 1080 at 0.8 gives 864, which the Int overload
        // of setWidth takes as-is.
        setWidth((dialogWidth * widthPercent).toInt())
    }

    override fun setHeight(heightDp: Float) {
        var value = 0
        // Same dp conversion and fallback as setWidth.
        value = try {
            val scale = resources.displayMetrics.density
            (heightDp * scale + 0.5f).toInt()
        } catch (e: Throwable) {
            f_2.a(heightDp)
        }
        this.setHeight(value)
    }

    override fun setHeightPercent(heightPercent: Float) {
        // The height base comes from p_2.a rather than from an overridable property.
        val screenHeight = p_2.a()
        setHeight((screenHeight * heightPercent).toInt())
    }

    override fun setMatchWidth() {
        this.setWidth(p_2.b())
    }

    override fun onStart() {
        super.onStart()
        // Runs on each start, so window setup is reapplied whenever the dialog becomes visible
        // again.
        DialogWindowUtil.setupWindow(dialog)
    }

    override fun show(manager: FragmentManager?) {
        // Window setup runs in onStart once the dialog exists, so all show entry points behave
        // alike.
        super.show(manager)
    }

    /**
     * Pure pass-through, like the other show overloads below.
     */
    override fun showAllowingStateLoss(manager: FragmentManager) {
        super.showAllowingStateLoss(manager)
    }

    override fun showNow(manager: FragmentManager, tag: String?) {
        super.showNow(manager, tag)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
    }

    override fun showAllowingStateLoss(manager: FragmentManager, tag: String?) {
        super.showAllowingStateLoss(manager, tag)
    }

    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        return super.show(transaction, tag)
    }

    /**
     * Confirm and cancel callbacks, delivered by subclasses through dialogClickListener.
     */
    interface OnDialogClickListener {
        fun onClickConfirm()
        fun onClickCancel()
    }
}
