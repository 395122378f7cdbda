/*
 * Runnable that reports a fixed "login failed" message to a LoginHandler's listener. It skips the
 * call when the listener is null, and request must not be null.
 */
package com.xiaomi.tinygame.login.utils;

/**
 * 登录失败通知
 */
public final class LoginFailedNotifier implements Runnable {
    public final LoginManager.LoginHandler request;

    public LoginFailedNotifier(LoginManager.LoginHandler request) {
        this.request = request;
    }

    @Override
    public void run() {
        if (request.loginListener != null) {
            request.loginListener.onLoginFailed("login failed");
        }
    }
}
