/*
 * Variant of BaseFragment whose onPayStart starts SzfPayRunnable with the trade type only. That
 * runnable posts a longer receipt poll (8000 ms, every 2000 ms), and onPayResult finishes with 191
 * on TRADE_SUCCESS.
 */
package com.xiaomi.gamecenter.sdk.hy.dj.fragment;

import android.os.Bundle;

import app.net.Logger2;

import app.hook.PatchManager2;

import app.ui.darkmode.StatReporter;

public class HySzfPayFragment extends BaseFragment {
    @Override
    public final void onCreate(Bundle bundle) {
        if (!PatchManager2.proxy(new Object[]{bundle}, this, null, false, 719, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(bundle);
        }
    }

    @Override
    public final void onPayStart(String str, String str2, String str3) {
        if (!PatchManager2.proxy(new Object[]{str, str2, str3}, this, null, false, 720, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            Logger2.errorWithTag("onPay--SZFpay", "准备充值卡支付中...");
            // The second and third arguments are not used on this path.
            new Thread(new SzfPayRunnable(this, str)).start();
        }
    }

    @Override
    public final void onPayResult(String str) {
        if (!PatchManager2.proxy(new Object[]{str}, this, null, false, 721, new Class[]{String.class}, Void.TYPE).isSupported && str.equals("TRADE_SUCCESS")) {
            StatReporter.instance.sendStatus(191);
            finishWithCode(191);
        }
    }
}
