/*
 * Runnable that reports a fixed "params error." failure to a CaptchaSendHandler's captchaListener.
 * It does nothing when that listener is null, and request must not be null.
 */
package com.xiaomi.tinygame.login.utils;

public final class SendFailedNotifier implements Runnable {
    public final LoginManager.CaptchaSendHandler request;

    public SendFailedNotifier(LoginManager.CaptchaSendHandler request) {
        this.request = request;
    }

    @Override
    public void run() {
        if (request.captchaListener != null) {
            request.captchaListener.onSendFailed("params error.");
        }
    }
}
