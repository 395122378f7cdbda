/*
 * Click handler that passes the captcha view's typed text and its getCaptchaIck() value to the
 * stored listener's a method.
 */
package com.xiaomi.tinygame.login.utils;

import android.view.View;

import com.xiaomi.passport.ui.page.BaseLoginFragment;
import com.xiaomi.passport.ui.view.EditTextGroupView;

public final class CaptchaConfirmClickListener implements View.OnClickListener {
    public final EditTextGroupView captchaView;
    public final BaseLoginFragment.d_2 listener;

    public CaptchaConfirmClickListener(BaseLoginFragment.d_2 listener, EditTextGroupView captchaView) {
        this.listener = listener;
        this.captchaView = captchaView;
    }

    /**
     * The listener is not checked for null here, so it must be non-null when a click arrives.
     */
    @Override
    public void onClick(View v) {
        listener.a(captchaView.getInputText(), captchaView.getCaptchaIck());
    }
}
