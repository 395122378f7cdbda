/*
 * Reacts to the outcome of a token-based login. On success it saves the AccountInfo through
 * AccountApi, then forwards success or failure to the LoginListener on the UI thread. Each path
 * ends by calling LoginManager.cancelRequests.
 */
package com.xiaomi.tinygame.login.utils;

import android.content.Context;

import com.blankj.utilcode.util.ThreadUtils;
import com.xiaomi.accountsdk.account.data.AccountInfo;
import app.login.callback.TokenErrorCallback;
import app.ui.AccountApi;

/**
 * 账号登录回调
 */
public final class AccountLoginCallback extends TokenErrorCallback {

    public final LoginManager.LoginListener listener;

    public AccountLoginCallback(Context context, LoginManager.LoginListener listener) {
        // Passes "tinygame" as the second super argument, the same literal this package gives to
        // its AccountApi calls.
        super(context, "tinygame");
        this.listener = listener;
    }

    @Override
    public void showMessage(final String msg) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoginFailed(msg);
                }
                LoginManager.cancelRequests();
            }
        });
    }

    @Override
    public void onLoginSuccess(final AccountInfo info) {
        // The save call is made on the calling thread before the UI post. A null context skips
        // saving, but the listener is still notified.
        if (context != null) {
            AccountApi.saveAccountInfo(context, info);
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoginSuccess(info);
                }
                LoginManager.cancelRequests();
            }
        });
    }
}
