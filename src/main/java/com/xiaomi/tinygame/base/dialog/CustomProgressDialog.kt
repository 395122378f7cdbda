/*
 * Cancelable progress dialog that shows a message passed in through the newInstance arguments and
 * binds no click listeners.
 */
package com.xiaomi.tinygame.base.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.xiaomi.tinygame.base.databinding.DialogCustomProgressBinding
import com.xiaomi.tinygame.base.dialog.base.BaseDialog

class CustomProgressDialog : BaseDialog<DialogCustomProgressBinding>() {
    companion object {
        private const val PARAMS_MSG = "params_msg"

        fun newInstance(message: String): CustomProgressDialog {
            val fragment = CustomProgressDialog()
            val bundle = Bundle()
            bundle.putString(PARAMS_MSG, message)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A missing or empty message leaves tvMessage with the text its layout already shows.
        val msg = arguments?.getString(PARAMS_MSG, "")
        if (!TextUtils.isEmpty(msg)) {
            binding.tvMessage.text = msg
        }

        // The dialog is made cancelable each time the view is set up, which overrides any
        // cancelable state set before this point.
        setCancelable(true)
    }

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean): DialogCustomProgressBinding {
       return DialogCustomProgressBinding.inflate(inflater,parent,attachToRoot)
    }

    /**
     * Nothing is wired here because the message is display-only.
     */
    override fun bindListener(savedInstanceState: Bundle?) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
