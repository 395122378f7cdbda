/*
 * Checks on a worker thread whether a login state is present and delivers the Boolean to the
 * callback. When DeviceInfo2.isMiui() is false the answer is false without consulting
 * LoginManager. Otherwise the answer is whether getAccountManager(true).e() returns non-null.
 */
package com.xiaomi.tinygame.login.utils;

import com.blankj.utilcode.util.ThreadUtils;
import com.miui.webkit_api.ValueCallback;
import com.xiaomi.tinygame.base.utils.DeviceInfo2;

/**
 * 检查登录态任务
 */
public final class LoginStateCheckTask extends ThreadUtils.SimpleTask<Boolean> {

    public final ValueCallback callback;

    public LoginStateCheckTask(ValueCallback callback) {
        this.callback = callback;
    }

    @Override
    public Boolean doInBackground() throws Throwable {
        if (!DeviceInfo2.isMiui()) {
            return false;
        }
        return LoginManager.getAccountManager(true).e() != null;
    }

    @Override
    public void onSuccess(Boolean result) {
        if (callback != null) {
            callback.onReceiveValue(result);
        }
    }
}
