/*
 * Sends a phone SMS ticket once the fragment supplies a captcha code and ick. Earlier requests are
 * cancelled, captchaListener hears onSending on the UI thread, and the new request is kept in
 * LoginManager.captchaRequest.
 */
package com.xiaomi.tinygame.login.utils;

import com.blankj.utilcode.util.ThreadUtils;
import com.xiaomi.passport.ui.page.BaseLoginFragment;
import app.ui.AccountApi;
import sms.SmsCodeCallback;

/**
 * 发送验证码事件监听
 */
public final class SendCodeListener implements BaseLoginFragment.d_2 {

    public final LoginManager.CaptchaSendHandler request;

    public SendCodeListener(LoginManager.CaptchaSendHandler request) {
        this.request = request;
    }

    @Override
    public void a(String captchaCode, String ick) {
        LoginManager.cancelRequests();
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (request.captchaListener != null) {
                    request.captchaListener.onSending();
                }
            }
        });
        // The captcha pair is wrapped in an SmsCodeCallback. The CaptchaSendHandler supplies
        // context, scene id and phone, and is also passed as the last argument.
        LoginManager.captchaRequest = AccountApi.sendPhoneTicket(
                request.context,
                "tinygame",
                request.captchaSceneId,
                request.phone,
                null,
                new SmsCodeCallback(captchaCode, ick),
                null,
                request);
    }
}
