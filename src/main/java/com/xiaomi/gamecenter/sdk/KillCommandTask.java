/*
 * Runnable scheduled for the kill command: unless PatchManager2 takes over, it dismisses the
 * dialog through SdkActivityHelper.
 */
package com.xiaomi.gamecenter.sdk;

import app.hook.PatchManager2;

public final class KillCommandTask implements Runnable {
    @Override
    public final void run() {
        if (!PatchManager2.invoke(new Object[0], this, null, false, 341, new Class[0], Void.TYPE).success) {
            SdkActivityHelper.dismissDialog();
        }
    }
}
