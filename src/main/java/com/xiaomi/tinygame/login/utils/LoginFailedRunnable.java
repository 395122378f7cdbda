/*
 * Runnable that reports the fixed message "params error" to a LoginListener through onLoginFailed,
 * and does nothing when the listener is null.
 */
package com.xiaomi.tinygame.login.utils;

public final class LoginFailedRunnable implements Runnable {
    public final LoginManager.LoginListener listener;

    public LoginFailedRunnable(LoginManager.LoginListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onLoginFailed("params error");
        }
    }
}
