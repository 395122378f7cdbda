/*
 * Variant of BaseFragment whose pay step opens a URL in another activity and parks a worker thread
 * until this fragment resumes. onResume notifies waitLock, which wakes QqWapPayRunnable so it
 * posts the receipt query; onPayResult finishes with 181 on TRADE_SUCCESS.
 */
package com.xiaomi.gamecenter.sdk.hy.dj.fragment;

import app.hook.PatchManager2;

import app.ui.darkmode.StatReporter;

public class HyQQWapFragment extends BaseFragment {
    // Released in onResume when the user comes back from the payment page
    public byte[] waitLock = new byte[0];

    @Override
    public final void onResume() {
        if (!PatchManager2.proxy(new Object[0], this, null, false, 713, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            // notify keeps no state, so a resume that happens before the worker reaches wait wakes
            // nothing.
            synchronized (this.waitLock) {
                this.waitLock.notify();
            }
        }
    }

    @Override
    public final void onPayStart(String str, String str2, String str3) {
        if (!PatchManager2.proxy(new Object[]{str, str2, str3}, this, null, false, 712, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            new Thread(new QqWapPayRunnable(this, str2, str)).start();
        }
    }

    @Override
    public final void onPayResult(String str) {
        if (!PatchManager2.proxy(new Object[]{str}, this, null, false, 714, new Class[]{String.class}, Void.TYPE).isSupported && str.equals("TRADE_SUCCESS")) {
            StatReporter.instance.sendStatus(181);
            finishWithCode(181);
        }
    }
}
