/*
 * Registering this one object as a soft-input, keyboard-popup or input-complete listener sends
 * every callback's int to the same handler, so the fragment cannot tell which source fired. The
 * target is cast to SatisfactionDialogFragment on each call, not at construction.
 */
package com.cloud.mobilecloud.dialog;

import com.welbenia.common.utils.KeyboardPopupWindow;
import com.xiaomi.tinygame.login.view.VerificationCodeView;

/**
 * 三个回调接口共用同一个 b(int) 方法，统一转给 SatisfactionDialogFragment
 */
public final class DialogCallbackAdapter implements com.blankj.utilcode.util.KeyboardUtils.OnSoftInputChangedListener, KeyboardPopupWindow.KeyboardListener, VerificationCodeView.OnInputCompleteListener {
    public final Object target;

    public DialogCallbackAdapter(Object obj) {
        this.target = obj;
    }

    @Override
    public final void b(int i) {
        SatisfactionDialogFragment.onKeyboardHeightChanged((SatisfactionDialogFragment) this.target, i);
    }
}
