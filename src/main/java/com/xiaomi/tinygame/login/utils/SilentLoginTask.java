/*
 * Calls LoginManager.getAccountManager(false) on a worker thread and discards its result.
 * doInBackground returns true when that call does not throw, and onSuccess does nothing.
 */
package com.xiaomi.tinygame.login.utils;

import com.blankj.utilcode.util.ThreadUtils;

public final class SilentLoginTask extends ThreadUtils.SimpleTask<Boolean> {

    @Override
    public Boolean doInBackground() throws Throwable {
        LoginManager.getAccountManager(false);
        return true;
    }

    @Override
    public void onSuccess(Boolean result) {
    }
}
