/*
 * Runnable that tells a LoginHandler's listener a captcha is needed. It does nothing if that
 * listener is null, and request itself must not be null.
 */
package com.xiaomi.tinygame.login.utils;

/**
 * 登录需要验证码
 */
public final class CaptchaNeededNotifier implements Runnable {
    public final LoginManager.LoginHandler request;

    public CaptchaNeededNotifier(LoginManager.LoginHandler request) {
        this.request = request;
    }

    @Override
    public void run() {
        if (request.loginListener != null) {
            request.loginListener.onNeedCaptchaCode();
        }
    }
}
