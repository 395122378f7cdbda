package com.xiaomi.gamecenter.sdk;

import app.hook.m_2;

public final class KillCommandTask implements Runnable {
    @Override
    public final void run() {
        if (!m_2.d(new Object[0], (Object) this, null, false, 341, new Class[0], Void.TYPE).a) {
            SdkActivityHelper.dismissDialog();
        }
    }
}
