/*
 * Handles status 9000 from the pay call on the UI thread. It changes the dialog text and starts
 * the fragment's receipt polling for this trade type: 4000 ms with a request every 1000 ms.
 */
package com.xiaomi.gamecenter.sdk.hy.dj.fragment;

import app.net.Logger2;

import app.hook.PatchManager2;

public final class AlipaySuccessRunnable implements Runnable {
    public final AlipayPayRunnable payRunnable;

    public AlipaySuccessRunnable(AlipayPayRunnable alipayPayRunnable) {
        this.payRunnable = alipayPayRunnable;
    }

    @Override
    public void run() {
        if (!PatchManager2.proxy(new Object[0], this, null, false, 709, new Class[0], Void.TYPE).isSupported) {
            Logger2.debugWithTag("GameSDK", "开始查询ALI支付结果");
            this.payRunnable.fragment.progressDialog.setMessage("正在查询支付结果...");
            // queryOrderStatus replaces the message set just above with its own text at once.
            this.payRunnable.fragment.queryOrderStatus(this.payRunnable.tradeType, 4000, 1000);
        }
    }
}
