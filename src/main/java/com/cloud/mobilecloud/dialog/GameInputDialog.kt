/*
 * Shows a bottom text-input dialog with no dim. It fills in the given content, focuses the field
 * and opens the soft keyboard once the view is attached. Both buttons hide the keyboard and
 * dismiss the dialog. onDismiss then passes the trimmed text to the callback whichever way the
 * dialog closed. onDestroy clears focus and hides the keyboard again.
 */
package com.cloud.mobilecloud.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import com.cloud.mobilecloud.databinding.DialogfragmentInputtextBinding
import com.welbenia.common.mvvm.GameBaseDialog
import com.welbenia.common.utils.singleClick

class GameInputDialog: GameBaseDialog() {

    private lateinit var mDataBinding: DialogfragmentInputtextBinding

    private var mInputMethodManager: InputMethodManager? = null

    /**
     * Set directly by newInstance instead of through arguments, as is content.
     */
    private var onSureCallback:((String) -> Unit)? = null

    private var content: String = ""

    companion object {

        @JvmStatic
        private fun showInputKeyboard(dialog: GameInputDialog) {
            val editText = dialog.mDataBinding.inputEditText
            val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            editText.requestFocus()
            //显示软键盘
            imm.showSoftInput(editText, 0)
        }
        fun newInstance(onSure: (String) -> Unit, content : String): GameInputDialog =
            GameInputDialog().apply {
                this.onSureCallback = onSure
                this.content = content
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dim of zero leaves the screen behind undarkened.
        setDimAmount(0f)
        setWrapHeight()
        setMatchWidth()
        setGravity(Gravity.BOTTOM)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mDataBinding = DialogfragmentInputtextBinding.inflate(inflater)
        return mDataBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        //移除焦点以及隐藏软键盘
        mDataBinding.inputEditText.clearFocus()
        val editText = mDataBinding.inputEditText
        (editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(editText.windowToken, 0)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, the cancel button included. For example, typing "  abc " and
        // tapping cancel still delivers "abc".
        onSureCallback?.invoke(mDataBinding.inputEditText.text.toString().trim())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The content is set before focusing, so the field opens already filled.
        mDataBinding.inputEditText.setText(content)
        mDataBinding.inputEditText.requestFocus()
        // Cached for hideInputKeyboard. It is null when the fragment has no context.
        mInputMethodManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        mDataBinding.inputEditText.post {
            showInputKeyboard(
                this
            )
        }
        //确认按钮
        mDataBinding.sureText.singleClick {
            hideInputKeyboard()
            dismissAllowingStateLoss()

        }
        mDataBinding.cancelText.singleClick {
            hideInputKeyboard()
            dismissAllowingStateLoss()
        }
    }

    /**
     * Uses the cached manager and does nothing when it is null.
     */
    private fun hideInputKeyboard() {
        val editText = mDataBinding.inputEditText
        mInputMethodManager?.hideSoftInputFromWindow(editText.windowToken, 0)
    }
}
