/*
 * Bottom sheet offering three choices plus cancel, each reported to OnSelectDialogListener before
 * the dialog closes. The caller sets mSelectDialogListener before showing the dialog, and
 * onDestroy clears it so the dialog drops its reference to the caller. Window width and margins
 * follow the same three screen classes as GameAvatarDialog.
 */
package com.xiaomi.tinygame.mine.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.xiaomi.tinygame.base.R
import com.xiaomi.tinygame.base.dialog.base.BaseDialog
import com.xiaomi.tinygame.base.utils.DeviceInfo2
import com.xiaomi.tinygame.base.utils.withTouchBackground
import com.xiaomi.tinygame.base.utils.withTouchForeground
import com.xiaomi.tinygame.mine.databinding.DialogSelectPhotoBinding

class SelectPhotoDialog : BaseDialog<DialogSelectPhotoBinding>() {

    /**
     * May stay null, in which case every click only dismisses the dialog.
     */
    var mSelectDialogListener: OnSelectDialogListener? = null

    override fun createViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToRoot: Boolean
    ): DialogSelectPhotoBinding {
        return DialogSelectPhotoBinding.inflate(inflater, parent, attachToRoot)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Small screens get full width with an 8dp margin, large screens a fixed 368dp width with
        // a 32dp margin, and others full width with a 12dp margin. The 28dp vertical margin,
        // bottom gravity and 0.6 dim apply to all of them.
        if (DeviceInfo2.isSmallScreen()) {
            val px = resources.getDimensionPixelOffset(R.dimen.view_dimen_8dp)
            setMatchWidth()
            setHorizontalMargin(px)
        } else if (DeviceInfo2.isLargeScreen()) {
            val px = resources.getDimensionPixelOffset(R.dimen.view_dimen_368dp)
            val marginPx = resources.getDimensionPixelOffset(R.dimen.view_dimen_32dp)
            setWidth(px)
            setHorizontalMargin(marginPx)
        } else {
            val px = resources.getDimensionPixelOffset(R.dimen.view_dimen_12dp)
            setMatchWidth()
            setHorizontalMargin(px)
        }
        setVerticalMargin(resources.getDimensionPixelOffset(R.dimen.view_dimen_28dp))
        setBottomGravity()
        setDimAmount(0.6f)
    }

    /**
     * Left empty because initView wires every click.
     */
    override fun bindListener(savedInstanceState: Bundle?) {

    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.tvGameAvatar.withTouchBackground()
        binding.tvSelectPhoto.withTouchBackground()
        binding.tvCamera.withTouchBackground()
        binding.tvCancel.withTouchForeground()

        // Each handler notifies the listener first and dismisses afterwards, so the listener sees
        // the click before the dialog starts closing.
        binding.tvGameAvatar.setOnClickListener {
            mSelectDialogListener?.onTopItemClick()
            dismissAllowingStateLoss()
        }

        binding.tvSelectPhoto.setOnClickListener {
            mSelectDialogListener?.onMidItemClick()
            dismissAllowingStateLoss()
        }

        binding.tvCamera.setOnClickListener {
            mSelectDialogListener?.onBottomItemClick()
            dismissAllowingStateLoss()
        }

        binding.tvCancel.setOnClickListener {
            mSelectDialogListener?.onCancelClick()
            dismissAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mSelectDialogListener = null
    }

    /**
     * The top, middle and bottom callbacks map to the game-avatar, photo-picker and camera rows
     * wired in initView.
     */
    interface OnSelectDialogListener {

        fun onTopItemClick()

        fun onMidItemClick()

        fun onBottomItemClick()

        /**
         * Has an empty default, so implementers need only supply the three row callbacks.
         */
        fun onCancelClick() {}

    }
}
