/*
 * Posted when startActivity throws for the pay URL. On the UI thread it ends the flow with
 * finishWithCode(183), sending no status first.
 */
package com.xiaomi.gamecenter.sdk.hy.dj.fragment;

import app.hook.PatchManager2;

public final class QqWapStartFailRunnable implements Runnable {
    public final QqWapPayRunnable payRunnable;

    public QqWapStartFailRunnable(QqWapPayRunnable qqWapPayRunnable) {
        this.payRunnable = qqWapPayRunnable;
    }

    @Override
    public void run() {
        if (!PatchManager2.proxy(new Object[0], this, null, false, 716, new Class[0], Void.TYPE).isSupported) {
            this.payRunnable.fragment.finishWithCode(183);
        }
    }
}
