/*
 * Watches one code box. After any change that leaves it non-empty, it asks the
 * VerificationCodeView to move focus to the first empty box. A change that leaves the box empty
 * triggers nothing.
 */
package com.xiaomi.tinygame.login.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入框监听
 */
public final class InputTextWatcher implements TextWatcher {
    public final VerificationCodeView view;

    public InputTextWatcher(VerificationCodeView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!s.toString().isEmpty()) {
            view.focusFirstEmpty();
        }
    }
}
