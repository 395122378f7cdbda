/*
 * Shows a dimmed, bottom-anchored sheet with two choice rows and a cancel row. Each tap reports to
 * an optional OnSelectDialogListener and then dismisses the dialog. The caller sets the listener
 * before showing. initView wires the rows, onCreate sizes the window by screen class, and
 * onDestroy clears the listener so the destroyed dialog keeps no reference to it.
 */
package com.xiaomi.tinygame.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.xiaomi.tinygame.base.R
import com.xiaomi.tinygame.base.dialog.base.BaseDialog
import com.xiaomi.tinygame.base.utils.DeviceInfo2
import com.xiaomi.tinygame.base.utils.withTouchBackground
import com.xiaomi.tinygame.base.utils.withTouchForeground
import com.xiaomi.tinygame.webview.databinding.DialogUploadPhotoBinding

/**
 * 选择照片对话框
 */
class WebViewSelectPhotoDialog : BaseDialog<DialogUploadPhotoBinding>() {
    /**
     * Every click handler calls this through a safe call, so when it is null the dialog still
     * dismisses but reports nothing.
     */
    var mSelectDialogListener: OnSelectDialogListener? = null

    override fun initView(savedInstanceState: Bundle?) {
        binding.tvSelectPhoto.withTouchBackground()
        binding.tvCamera.withTouchBackground()
        binding.tvCancel.withTouchForeground()
        // The top row is tvSelectPhoto and the bottom row is tvCamera, which map to onTopItemClick
        // and onBottomItemClick respectively.
        binding.tvSelectPhoto.setOnClickListener { view -> handleTopItemClick(this, view) }
        binding.tvCamera.setOnClickListener { view -> handleBottomItemClick(this, view) }
        binding.tvCancel.setOnClickListener { view -> handleCancelClick(this, view) }
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToRoot: Boolean
    ): DialogUploadPhotoBinding {
        return DialogUploadPhotoBinding.inflate(inflater, parent, attachToRoot)
    }

    override fun bindListener(savedInstanceState: Bundle?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val margin: Int
        // Small screens fill the width with an 8dp side margin, large screens use a fixed 368dp
        // width with 32dp margins, and all other screens fill the width with 12dp margins.
        if (DeviceInfo2.isSmallScreen()) {
            margin = resources.getDimensionPixelOffset(R.dimen.view_dimen_8dp)
            setMatchWidth()
            setHorizontalMargin(margin)
        } else if (DeviceInfo2.isLargeScreen()) {
            val width = resources.getDimensionPixelOffset(R.dimen.view_dimen_368dp)
            margin = resources.getDimensionPixelOffset(R.dimen.view_dimen_32dp)
            setWidth(width)
            setHorizontalMargin(margin)
        } else {
            margin = resources.getDimensionPixelOffset(R.dimen.view_dimen_12dp)
            setMatchWidth()
            setHorizontalMargin(margin)
        }
        // Every branch then gets a 28dp vertical margin, bottom gravity and a 0.6 dim behind the
        // sheet.
        setVerticalMargin(resources.getDimensionPixelOffset(R.dimen.view_dimen_28dp))
        setBottomGravity()
        setDimAmount(0.6f)
    }

    override fun onDestroy() {
        super.onDestroy()
        mSelectDialogListener = null
    }

    interface OnSelectDialogListener {
        /**
         * The empty default body means implementers only have to override the two item callbacks.
         */
        fun onCancelClick() {}


        fun onTopItemClick()
        fun onBottomItemClick()
    }

    private companion object {
        /**
         * The listener runs before dismissAllowingStateLoss, which, unlike dismiss, may be called
         * after the host's state has been saved.
         */
        fun handleCancelClick(dialog: WebViewSelectPhotoDialog, view: View) {
            dialog.mSelectDialogListener?.onCancelClick()
            dialog.dismissAllowingStateLoss()
        }

        fun handleTopItemClick(dialog: WebViewSelectPhotoDialog, view: View) {
            dialog.mSelectDialogListener?.onTopItemClick()
            dialog.dismissAllowingStateLoss()
        }

        fun handleBottomItemClick(dialog: WebViewSelectPhotoDialog, view: View) {
            dialog.mSelectDialogListener?.onBottomItemClick()
            dialog.dismissAllowingStateLoss()
        }
    }
}
