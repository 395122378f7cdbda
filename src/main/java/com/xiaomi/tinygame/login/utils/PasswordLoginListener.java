/*
 * Starts a password login when the login fragment reports a user name and password. Earlier
 * requests are cancelled, the listener hears onLoginLoading on the UI thread, and the new request
 * is stored in LoginManager.accountRequest.
 */
package com.xiaomi.tinygame.login.utils;

import android.app.Activity;

import com.blankj.utilcode.util.ThreadUtils;
import com.xiaomi.passport.ui.page.BaseLoginFragment;
import app.ui.AccountApi;

/**
 * 账号密码登录事件监听
 */
public final class PasswordLoginListener implements BaseLoginFragment.d_2 {

    public final LoginManager.LoginHandler request;
    public final Activity activity;

    public PasswordLoginListener(LoginManager.LoginHandler request, Activity activity) {
        this.request = request;
        this.activity = activity;
    }

    @Override
    public void a(String userName, String password) {
        // Called before the new request is created and assigned.
        LoginManager.cancelRequests();
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (request.loginListener != null) {
                    request.loginListener.onLoginLoading();
                }
            }
        });
        // The LoginHandler supplies account and captchaSceneId, and is also passed again as the
        // last argument.
        LoginManager.accountRequest = AccountApi.loginByPassword(
                request.account, request.captchaSceneId, "", "tinygame", userName, password, request);
    }
}
