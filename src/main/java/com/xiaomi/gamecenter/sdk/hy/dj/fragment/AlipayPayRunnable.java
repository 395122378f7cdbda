/*
 * Runs on the worker thread started by HyAlipayFragment.onPayStart. It calls the Alipay SDK's
 * PayTask.pay with the pay info, waits for the returned string, parses it into an AlipayResult and
 * picks one of three follow-up runnables by resultStatus. The chosen runnable is posted to the
 * activity's UI thread, because it touches the fragment's dialog and finishes the activity.
 */
package com.xiaomi.gamecenter.sdk.hy.dj.fragment;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import alipay.AlipayResult;

import app.net.Logger2;

import app.hook.PatchManager2;

public final class AlipayPayRunnable implements Runnable {
    public final HyAlipayFragment fragment;
    /**
     * payInfo is the only thing handed to PayTask.pay; tradeType is kept just to pass on to
     * queryOrderStatus after status 9000.
     */
    public final String payInfo;
    public final String tradeType;

    public AlipayPayRunnable(HyAlipayFragment hyAlipayFragment, String str, String str2) {
        this.fragment = hyAlipayFragment;
        this.payInfo = str;
        this.tradeType = str2;
    }

    @Override
    public void run() {
        Runnable runnable;
        if (!PatchManager2.proxy(new Object[0], this, null, false, 708, new Class[0], Void.TYPE).isSupported) {
            try {
                // The Alipay SDK is reached by reflection, so a missing jar only ends up in the catch below
                Object newInstance = PayTask.class.getConstructor(Activity.class).newInstance(this.fragment.getActivity());
                String str = (String) PayTask.class.getMethod("pay", String.class, Boolean.TYPE).invoke(newInstance, this.payInfo, true);
                AlipayResult alipayResult = new AlipayResult(str);
                String resultStatus = alipayResult.resultStatus;
                Logger2.debugWithTag("GameSDK", "ALI支付结果payResult = " + alipayResult.toString());
                // Example: "9000" yields AlipaySuccessRunnable, "6001" yields
                // AlipayCancelRunnable, and "4000" or any other value falls to AlipayFailRunnable.
                // If resultStatus were null, equals would throw and only the catch below would
                // run.
                if (resultStatus.equals("9000")) {
                    runnable = new AlipaySuccessRunnable(this);
                } else if (resultStatus.equals("6001")) {
                    runnable = new AlipayCancelRunnable(this);
                } else {
                    runnable = new AlipayFailRunnable(this);
                }
                this.fragment.getActivity().runOnUiThread(runnable);
            } catch (Exception unused) {
                Logger2.errorWithTag("Exception", "请添加支付宝官方SDK相关的jar包");
            }
        }
    }
}
