/*
 * Bottom-anchored two-button confirmation dialog. newInstance packs the title, an optional
 * description and the button labels into the arguments, and initView copies them onto the binding,
 * hiding the description when it is blank. Button clicks are forwarded to dialogClickListener with
 * the platform's negative or positive button code plus requestId. onCreate sizes the window by
 * screen class before the view is built.
 */
package com.xiaomi.tinygame.base.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.xiaomi.tinygame.base.R
import com.xiaomi.tinygame.base.databinding.DialogCommonBinding
import com.xiaomi.tinygame.base.dialog.base.BaseDialog
import com.xiaomi.tinygame.base.utils.DeviceInfo2
import com.xiaomi.tinygame.base.utils.withTouchForeground

//普通只需要确定和取消即可

class CommonDialog : BaseDialog<DialogCommonBinding>() {
    companion object {
        const val PARAMS_TITLE = "params_title"
        const val PARAMS_DESC = "params_desc"
        const val PARAMS_CANCEL = "params_cancel"
        const val PARAMS_CONFIRM = "params_confirm"

        @JvmStatic
        fun newInstance(title: String, des: String? = null, cancel: String, confirm: String): CommonDialog {
            val fragment = CommonDialog()
            val bundle = Bundle()
            bundle.putString(PARAMS_TITLE, title)
            des?.let { bundle.putString(PARAMS_DESC, des) }
            bundle.putString(PARAMS_CANCEL, cancel)
            bundle.putString(PARAMS_CONFIRM, confirm)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun bindListener(savedInstanceState: Bundle?) {
        // Clicks only notify dialogClickListener, passing this dialog and requestId. If no
        // listener is set, both buttons do nothing.
        binding.tvCancel.setOnClickListener{
            dialogClickListener?.onClick(this, DialogInterface.BUTTON_NEGATIVE, requestId)
        }
        binding.tvConfirm.setOnClickListener {
            dialogClickListener?.onClick(this, DialogInterface.BUTTON_POSITIVE, requestId)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        arguments?.apply {
            binding.tvTitle.text = getString(PARAMS_TITLE, "")
            binding.tvDesc.text = getString(PARAMS_DESC, "")
            binding.tvCancel.text = getString(PARAMS_CANCEL, "")
            binding.tvConfirm.text = getString(PARAMS_CONFIRM, "")
        }

        // A blank check covers both a missing description and an empty or whitespace-only string
        // passed to newInstance.
        binding.tvDesc.takeIf { it.text.isNullOrBlank() }?.apply { visibility = View.GONE }
        binding.tvCancel.withTouchForeground()
        binding.tvConfirm.withTouchForeground()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Small screens fill the width with the view_dimen_8dp side margin. Large screens use the
        // fixed view_dimen_368dp width with the view_dimen_32dp margin. All other screens fill the
        // width with the view_dimen_12dp margin.
        if (DeviceInfo2.isSmallScreen()) {
            val horizontalMargin = resources.getDimensionPixelOffset(R.dimen.view_dimen_8dp)
            setMatchWidth()
            setHorizontalMargin(horizontalMargin)
        } else if (DeviceInfo2.isLargeScreen()) {
            val horizontalMargin = resources.getDimensionPixelOffset(R.dimen.view_dimen_32dp)
            val width = resources.getDimensionPixelOffset(R.dimen.view_dimen_368dp)
            setWidth(width)
            setHorizontalMargin(horizontalMargin)
        } else {
            val horizontalMargin = resources.getDimensionPixelOffset(R.dimen.view_dimen_12dp)
            setMatchWidth()
            setHorizontalMargin(horizontalMargin)
        }
        val verticalMargin = resources.getDimensionPixelOffset(R.dimen.view_dimen_28dp)
        setVerticalMargin(verticalMargin)
        setBottomGravity()
        setDimAmount(0.6f)
        // Touches outside the dialog do not close it, so the two buttons are the intended way out.
        setCanceledOnTouchOutside(false)
    }

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean): DialogCommonBinding {
        return DialogCommonBinding.inflate(inflater,parent,attachToRoot)
    }
}
