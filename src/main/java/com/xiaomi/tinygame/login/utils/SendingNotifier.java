/*
 * Runnable that forwards onSending to a CaptchaSendListener held directly, unlike the
 * handler-based notifiers. A null callback makes run do nothing.
 */
package com.xiaomi.tinygame.login.utils;

/**
 * 验证码发送中
 */
public final class SendingNotifier implements Runnable {
    public final LoginManager.CaptchaSendListener callback;

    public SendingNotifier(LoginManager.CaptchaSendListener callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onSending();
        }
    }
}
