/*
 * Starts receipt polling on the UI thread for the stored trade type, with a longer window than the
 * other paths: 8000 ms with a request every 2000 ms.
 */
package com.xiaomi.gamecenter.sdk.hy.dj.fragment;

import app.hook.PatchManager2;

public final class SzfQueryRunnable implements Runnable {
    public final SzfPayRunnable payRunnable;

    public SzfQueryRunnable(SzfPayRunnable szfPayRunnable) {
        this.payRunnable = szfPayRunnable;
    }

    @Override
    public void run() {
        if (!PatchManager2.proxy(new Object[0], this, null, false, 723, new Class[0], Void.TYPE).isSupported) {
            this.payRunnable.fragment.queryOrderStatus(this.payRunnable.tradeType, 8000, 2000);
        }
    }
}
