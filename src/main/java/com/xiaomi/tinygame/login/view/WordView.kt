/*
 * Single input cell that inflates the verify-code layout into itself and exposes its EditText,
 * which init assigns once.
 */
package com.xiaomi.tinygame.login.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.FrameLayout
import com.xiaomi.tinygame.login.R

class WordView(context: Context) : FrameLayout(context) {
    val editText: EditText

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_single_verifiy_code, this)
        editText = view.findViewById(R.id.editText)
    }
}
