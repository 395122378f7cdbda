/*
 * A dialog that shows a captcha image and takes the typed answer. The bitmap travels in the
 * fragment arguments and is shown in initView. The confirm button is enabled only while the input
 * is non-blank. Confirming dismisses the dialog, hides the keyboard, and then passes the text to
 * the listener.
 */
package com.xiaomi.tinygame.login.dialog

import android.graphics.Bitmap
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.ViewGroup
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.xiaomi.tinygame.base.R as BaseR
import com.xiaomi.tinygame.base.dialog.base.BaseDialog
import com.xiaomi.tinygame.base.utils.DeviceInfo2
import com.xiaomi.tinygame.base.utils.TextWatcherAdapter
import com.xiaomi.tinygame.login.R
import com.xiaomi.tinygame.login.databinding.DialogPicCaptureBinding

class PicCaptureDialog : BaseDialog<DialogPicCaptureBinding>() {
    /**
     * When no listener is set, confirming only closes the dialog.
     */
    var listener: OnPicCaptureClickListener? = null

    companion object {
        private const val PARAMS_BITMAP = "params_bitmap"
    }

    /**
     * Returns a new dialog and leaves the receiver's listener behind. Callers must set listener on
     * the returned instance.
     */
    fun newInstance(bitmap: Bitmap?): PicCaptureDialog {
        val fragment = PicCaptureDialog()
        fragment.arguments = Bundle().apply {
            putParcelable(PARAMS_BITMAP, bitmap)
        }
        return fragment
    }

    override fun bindListener(savedInstanceState: Bundle?) {
        binding.ticketInput.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                // Whitespace-only input counts as empty, so "  " keeps the button disabled.
                binding.confirmButton.isEnabled = s.toString().isNotBlank()
            }
        })
        binding.confirmButton.setOnClickListener {
            val content = binding.ticketInput.text.toString()
            // Blank input shows a toast and leaves the dialog open.
            if (content.isNotBlank()) {
                // The text is read before dismissing, and the listener is called after the dialog
                // is gone.
                dismissAllowingStateLoss()
                listener?.onClickConfirm(content)
            } else {
                ToastUtils.showShort(R.string.login_ticket_is_empty)
            }
        }
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        // Every dismissal through this method also hides the keyboard.
        KeyboardUtils.hideSoftInput(binding.ticketInput)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // With no bitmap in the arguments, the image view is left as it is.
        arguments?.getParcelable<Bitmap>(PARAMS_BITMAP)?.let {
            binding.captchaImage.setImageBitmap(it)
        }
        // Starts disabled until the first non-blank text arrives.
        binding.confirmButton.isEnabled = false
        KeyboardUtils.showSoftInput(binding.ticketInput)
    }

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean): DialogPicCaptureBinding {
        return DialogPicCaptureBinding.inflate(inflater, parent, attachToRoot)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Small screens use the 796 dimension, all others the 990 one.
        setWidth(if (DeviceInfo2.isSmallScreen()) {
            resources.getDimensionPixelOffset(BaseR.dimen.view_dimen_796)
        } else {
            resources.getDimensionPixelOffset(BaseR.dimen.view_dimen_990)
        })
        setVerticalMargin(resources.getDimensionPixelOffset(BaseR.dimen.view_dimen_45))
    }

    override fun isBottomDialog(): Boolean = true

    interface OnPicCaptureClickListener {
        fun onClickConfirm(ticket: String)
    }

}
