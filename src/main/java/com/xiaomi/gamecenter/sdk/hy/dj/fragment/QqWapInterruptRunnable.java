/*
 * Posted when QqWapPayRunnable's wait on waitLock is interrupted. On the UI thread it ends the
 * flow with finishWithCode(183), the same code used when the URL cannot be opened.
 */
package com.xiaomi.gamecenter.sdk.hy.dj.fragment;

import app.hook.PatchManager2;

public final class QqWapInterruptRunnable implements Runnable {
    public final QqWapPayRunnable payRunnable;

    public QqWapInterruptRunnable(QqWapPayRunnable qqWapPayRunnable) {
        this.payRunnable = qqWapPayRunnable;
    }

    @Override
    public void run() {
        if (!PatchManager2.proxy(new Object[0], this, null, false, 717, new Class[0], Void.TYPE).isSupported) {
            this.payRunnable.fragment.finishWithCode(183);
        }
    }
}
