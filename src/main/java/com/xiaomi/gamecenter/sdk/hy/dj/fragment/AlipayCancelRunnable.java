/*
 * Runs on the UI thread when the pay call returns status 6001. It sends status 170, then closes
 * the payment screen through the owning fragment's finishWithCode(185).
 */
package com.xiaomi.gamecenter.sdk.hy.dj.fragment;

import app.hook.PatchManager2;

import app.ui.darkmode.StatReporter;

public final class AlipayCancelRunnable implements Runnable {
    public final AlipayPayRunnable payRunnable;

    public AlipayCancelRunnable(AlipayPayRunnable alipayPayRunnable) {
        this.payRunnable = alipayPayRunnable;
    }

    @Override
    public void run() {
        if (!PatchManager2.proxy(new Object[0], this, null, false, 710, new Class[0], Void.TYPE).isSupported) {
            StatReporter.instance.sendStatus(170);
            this.payRunnable.fragment.finishWithCode(185);
        }
    }
}
