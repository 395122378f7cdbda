/*
 * Runs on the thread started by HySzfPayFragment.onPayStart and does no pay work itself; it only
 * posts SzfQueryRunnable to the UI thread. Any exception, such as a null activity, is swallowed,
 * so no polling starts.
 */
package com.xiaomi.gamecenter.sdk.hy.dj.fragment;

import app.hook.PatchManager2;

public final class SzfPayRunnable implements Runnable {
    public final HySzfPayFragment fragment;
    public final String tradeType;

    public SzfPayRunnable(HySzfPayFragment hySzfPayFragment, String str) {
        this.fragment = hySzfPayFragment;
        this.tradeType = str;
    }

    @Override
    public void run() {
        if (!PatchManager2.proxy(new Object[0], this, null, false, 722, new Class[0], Void.TYPE).isSupported) {
            try {
                this.fragment.getActivity().runOnUiThread(new SzfQueryRunnable(this));
            } catch (Exception unused) {
            }
        }
    }
}
