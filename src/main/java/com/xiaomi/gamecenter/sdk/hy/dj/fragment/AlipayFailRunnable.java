/*
 * Posted to the UI thread when the pay call returns any status other than 9000 or 6001. It sends
 * status 171 and ends the flow with the same code through finishWithCode.
 */
package com.xiaomi.gamecenter.sdk.hy.dj.fragment;

import app.hook.PatchManager2;

import app.ui.darkmode.StatReporter;

public final class AlipayFailRunnable implements Runnable {
    public final AlipayPayRunnable payRunnable;

    public AlipayFailRunnable(AlipayPayRunnable alipayPayRunnable) {
        this.payRunnable = alipayPayRunnable;
    }

    @Override
    public void run() {
        if (!PatchManager2.proxy(new Object[0], this, null, false, 711, new Class[0], Void.TYPE).isSupported) {
            StatReporter.instance.sendStatus(171);
            this.payRunnable.fragment.finishWithCode(171);
        }
    }
}
