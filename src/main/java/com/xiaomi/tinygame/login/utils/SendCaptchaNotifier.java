/*
 * Runnable that tells a CaptchaSendHandler's listener a captcha is needed before the SMS can be
 * sent. It is skipped when captchaListener is null, and request must not be null.
 */
package com.xiaomi.tinygame.login.utils;

/**
 * 发送短信需要验证码
 */
public final class SendCaptchaNotifier implements Runnable {
    public final LoginManager.CaptchaSendHandler request;

    public SendCaptchaNotifier(LoginManager.CaptchaSendHandler request) {
        this.request = request;
    }

    @Override
    public void run() {
        if (request.captchaListener != null) {
            request.captchaListener.onNeedCaptchaCode();
        }
    }
}
