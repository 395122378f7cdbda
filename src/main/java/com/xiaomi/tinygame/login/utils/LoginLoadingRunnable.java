/*
 * Runnable that calls onLoginLoading on a LoginListener, and does nothing when the listener is
 * null.
 */
package com.xiaomi.tinygame.login.utils;

public final class LoginLoadingRunnable implements Runnable {
    public final LoginManager.LoginListener listener;

    public LoginLoadingRunnable(LoginManager.LoginListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onLoginLoading();
        }
    }
}
