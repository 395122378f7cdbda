/*
 * Base dialog on KeyboardWatcher that inflates its content through a ViewBinding supplied by the
 * subclass. onCreate applies match width and the dim color, and adds bottom gravity when
 * isBottomDialog returns true. onViewCreated hooks grayscale mode, then calls initData, initView,
 * bindListener and startDo in that order.
 */
package com.xiaomi.tinygame.base.dialog.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding

import com.blankj.utilcode.util.ScreenUtils
import com.xiaomi.tinygame.base.R
import com.xiaomi.tinygame.base.utils.setGrayscale
import com.xiaomi.tinygame.base.utils.grayscale.GrayscaleManager

import dialog.KeyboardWatcher

/**
 * 基础的 dialog，提供一些基础的封装
 */
abstract class BaseDialog<VB : ViewBinding> : KeyboardWatcher() {

    private var _binding: VB? = null

    /**
     * Non-null view of _binding; reading it before onCreateContentView has run throws
     * NullPointerException.
     */
    val binding: VB get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 适配宽
        setMatchWidth()

        setDimColor(ContextCompat.getColor(mActivity, R.color.color_dim))
        if (isBottomDialog()) {
            setBottomGravity()
        }
    }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false: the root is returned as the content view, not added to container.
        _binding = createViewBinding(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only mode 1 greys the root; any other value leaves the view unchanged.
        GrayscaleManager.observeMode(this) {
            when (it) {
                // 模式为 1 时置灰
                1 -> binding.root.setGrayscale(true)

                else -> Unit
            }
        }
        // Fixed order: initView and bindListener can use state set in initData, and startDo runs
        // once listeners are bound.
        initData(savedInstanceState)
        initView(savedInstanceState)
        bindListener(savedInstanceState)
        startDo(savedInstanceState)
    }


    abstract fun createViewBinding(
        inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean
    ): VB

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun bindListener(savedInstanceState: Bundle?)

    open fun initData(savedInstanceState: Bundle?) {}

    open fun isBottomDialog(): Boolean = false

    open fun getDialogWidth(): Int = ScreenUtils.getScreenWidth()

    open fun startDo(savedInstanceState: Bundle?) {}

}
