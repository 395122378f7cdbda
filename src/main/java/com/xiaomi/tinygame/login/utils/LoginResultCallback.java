/*
 * Handles the result of a phone-based login. Failures go to the LoginListener on the UI thread. A
 * redirect opens the passport page on the top activity with the returned URL. Success saves the
 * AccountInfo and then notifies the listener on the UI thread. All three paths end with
 * LoginManager.cancelRequests.
 */
package com.xiaomi.tinygame.login.utils;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ThreadUtils;
import com.xiaomi.accountsdk.account.data.AccountInfo;
import app.login.callback.PhoneUserInfoCallback;
import app.ui.AccountApi;

/**
 * 登录回调
 */
public final class LoginResultCallback extends PhoneUserInfoCallback {

    public final LoginManager.LoginListener listener;

    public LoginResultCallback(Context context, LoginManager.LoginListener listener) {
        super(context);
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
    public void onRedirect(String message, String returnUrl) {
        Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        // With no top activity the redirect is dropped, but cancelRequests still runs.
        if (activity != null) {
            LoginManager.startPassportActivity(activity, returnUrl);
        }
        LoginManager.cancelRequests();
    }

    @Override
    public void onLoginSuccess(final AccountInfo info) {
        // The save is attempted before the listener is told, and a null context only skips the
        // save.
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
