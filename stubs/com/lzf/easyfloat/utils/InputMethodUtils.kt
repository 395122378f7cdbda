/*
 * Stand-in for EasyFloat's InputMethodUtils (EasyFloat is not served by any registry): focuses an
 * EditText and opens the soft keyboard for it.
 */
package com.lzf.easyfloat.utils

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object InputMethodUtils {

    @JvmStatic
    fun openInputMethod(editText: EditText) {
        editText.requestFocus()
        val manager = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }
}
