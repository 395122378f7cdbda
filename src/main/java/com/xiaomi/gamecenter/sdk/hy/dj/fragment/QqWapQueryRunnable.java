/*
 * Runs on the UI thread once QqWapPayRunnable's wait ends. It starts receipt polling for the
 * stored trade type: 4000 ms, one request every 1000 ms.
 */
package com.xiaomi.gamecenter.sdk.hy.dj.fragment;

import app.hook.PatchManager2;

public final class QqWapQueryRunnable implements Runnable {
    public final QqWapPayRunnable payRunnable;

    public QqWapQueryRunnable(QqWapPayRunnable qqWapPayRunnable) {
        this.payRunnable = qqWapPayRunnable;
    }

    @Override
    public void run() {
        if (!PatchManager2.proxy(new Object[0], this, null, false, 718, new Class[0], Void.TYPE).isSupported) {
            this.payRunnable.fragment.queryOrderStatus(this.payRunnable.tradeType, 4000, 1000);
        }
    }
}
