/*
 * Fetches the signed-in account's info on a ThreadUtils worker thread and hands it to the callback
 * in onSuccess. When LoginManager.getSyncAccount returns null, no fetch is made and the callback
 * receives null.
 */
package com.xiaomi.tinygame.login.utils;

import android.accounts.Account;

import com.blankj.utilcode.util.ThreadUtils;
import com.miui.webkit_api.ValueCallback;
import com.xiaomi.tinygame.net.entities.TinyAccountInfo;

/**
 * 拉取账号信息任务
 */
public final class AccountInfoFetchTask extends ThreadUtils.SimpleTask<TinyAccountInfo> {

    /**
     * May be null, in which case onSuccess drops the result.
     */
    public final ValueCallback callback;

    public AccountInfoFetchTask(ValueCallback callback) {
        this.callback = callback;
    }

    @Override
    public TinyAccountInfo doInBackground() throws Throwable {
        Account account = LoginManager.getSyncAccount();
        return account == null ? null : LoginManager.fetchTinyAccountInfo(account);
    }

    @Override
    public void onSuccess(TinyAccountInfo result) {
        if (callback != null) {
            callback.onReceiveValue(result);
        }
    }
}
