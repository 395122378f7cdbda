/*
 * Alipay variant of BaseFragment. onPayStart runs AlipayPayRunnable on a new thread, and
 * onPayResult finishes with 169 once the queried status is TRADE_SUCCESS. Any other status is only
 * logged, which leaves the polling timer to end the flow.
 */
package com.xiaomi.gamecenter.sdk.hy.dj.fragment;

import android.os.Bundle;

import app.net.Logger2;

import app.hook.PatchManager2;

import app.ui.darkmode.StatReporter;

public class HyAlipayFragment extends BaseFragment {
    @Override
    public final void onCreate(Bundle bundle) {
        if (!PatchManager2.proxy(new Object[]{bundle}, this, null, false, 705, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(bundle);
        }
    }

    @Override
    public final void onPayStart(String str, String str2, String str3) {
        if (!PatchManager2.proxy(new Object[]{str, str2, str3}, this, null, false, 706, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            Logger2.errorWithTag("GameSDK", "准备支付宝支付中...payinfo = " + str2 + "referer" + str3);
            // The runnable takes the pay info (second argument) before the trade type (first
            // argument); the third argument is only logged.
            new Thread(new AlipayPayRunnable(this, str2, str)).start();
        }
    }

    @Override
    public final void onPayResult(String str) {
        if (!PatchManager2.proxy(new Object[]{str}, this, null, false, 707, new Class[]{String.class}, Void.TYPE).isSupported) {
            Logger2.debugWithTag("GameSDK", "ALI支付查询支付结果" + str);
            if (str.equals("TRADE_SUCCESS")) {
                Logger2.debugWithTag("GameSDK", "ALI支付成功");
                StatReporter.instance.sendStatus(169);
                finishWithCode(169);
            }
        }
    }
}
