/*
 * Builds the fragment's view from a ViewBinding instead of a layout id, and can wrap the root in
 * an auto-speed layout that reports draw timing. onCreateView creates the binding and stores its
 * root in _rootView, so BaseFragment's rootView and wrapView use it. When needAutoSpeed is true,
 * the pre-draw and next-draw hooks are attached to the auto-speed layout, and that layout becomes
 * the fragment's view. onDestroyView drops the binding and detaches this fragment from the
 * layout's listener set.
 */
package com.xiaomi.tinygame.base.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.core.view.OneShotPreDrawListener
import androidx.viewbinding.ViewBinding
import autospeed.AutoSpeedPageHost
import autospeed.OnAutoSpeedDrawnListener
import com.xiaomi.tinygame.base.R
import com.xiaomi.tinygame.base.autospeed.AutoSpeedFrameLayout
import com.xiaomi.tinygame.base.autospeed.NextDrawListener
import com.xiaomi.tinygame.tracker.PageInfo
import java.util.concurrent.CopyOnWriteArraySet

abstract class BaseBindingFragment<VB : ViewBinding> : BaseFragment(), OnAutoSpeedDrawnListener {
    private var _binding: VB? = null
    val binding: VB
        get() {
            // Throws NullPointerException before onCreateView or after onDestroyView; use
            // bindingOrNull when the view may not exist.
            return _binding!!
        }

    val bindingOrNull: VB?
        get() = _binding

    var currentPageInfo: PageInfo? = null

    abstract fun createViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToRoot: Boolean
    ): VB

    override fun getContentView(savedInstanceState: Bundle?): Int {
        // onCreateView below does not call the base version, so this layout id is never inflated.
        return 0
    }

    /**
     * 是否需要默认的背景色
     */
    open fun needDefaultBackground(): Boolean {
        return false
    }

    open fun needAutoSpeed(): Boolean {
        return false
    }

    open fun onAutoSpeedPreDraw() {}
    open fun onAutoSpeedNextDraw() {}

    override fun onAutoSpeedDrawn(layout: ViewGroup) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = createViewBinding(inflater, container, false)
        // The binding root, not the auto-speed wrapper, becomes rootView, so the status-view
        // wrapping in BaseFragment targets the binding root.
        _rootView = binding.root
        if (needDefaultBackground()) {
            binding.root.setBackgroundResource(R.color.color_window_bg)
        }
        val view = if (needAutoSpeed()) {
            // A root that already implements AutoSpeedPageHost is used as is; any other root is
            // wrapped, so the view returned can differ from binding.root.
            val autoSpeedPageLayout = binding.root.let {
                if (it is AutoSpeedPageHost) {
                    it
                } else {
                    AutoSpeedFrameLayout.wrapInLayout(it)
                }
            }.apply {
                setOnAutoSpeedDrawnListener(this@BaseBindingFragment)
            }
            val autoSpeedLayout = autoSpeedPageLayout.getAutoSpeedLayout()
            // 首次绘制前回调
            OneShotPreDrawListener.add(autoSpeedLayout, Runnable {
                onAutoSpeedPreDraw()
            })
            // 监听下一次绘制
            NextDrawListener.onNextDraw(autoSpeedLayout) {
                onAutoSpeedNextDraw()
            }
            autoSpeedLayout
        } else {
            binding.root
        }
        return view
    }

    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // view is the one onCreateView returned; only when it is an AutoSpeedFrameLayout is this
        // fragment removed from its dispatcher's listener set.
        view?.let { rootView ->
            if (rootView is AutoSpeedFrameLayout) {
                // 移除自动加速绘制监听
                (rootView.dispatcher.listeners as CopyOnWriteArraySet<OnAutoSpeedDrawnListener>).remove(this)
            }
        }
    }
}
