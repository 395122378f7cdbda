/*
 * Worker-thread body for HyQQWapFragment. It opens url with an ACTION_VIEW intent, waits on the
 * fragment's waitLock until onResume notifies it, then posts QqWapQueryRunnable to start polling.
 * If the intent cannot be started, it posts QqWapStartFailRunnable and stops.
 */
package com.xiaomi.gamecenter.sdk.hy.dj.fragment;

import android.content.Intent;
import android.net.Uri;

import app.hook.PatchManager2;

import app.ui.darkmode.StatReporter;

public final class QqWapPayRunnable implements Runnable {
    public final HyQQWapFragment fragment;
    public final String url;
    public final String tradeType;

    public QqWapPayRunnable(HyQQWapFragment hyQQWapFragment, String str, String str2) {
        this.fragment = hyQQWapFragment;
        this.url = str;
        this.tradeType = str2;
    }

    @Override
    public void run() {
        if (!PatchManager2.proxy(new Object[0], this, null, false, 715, new Class[0], Void.TYPE).isSupported) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.url));
                this.fragment.startActivity(intent);
            } catch (Exception unused) {
                this.fragment.getActivity().runOnUiThread(new QqWapStartFailRunnable(this));
                // Returning here keeps a failed launch from waiting or querying.
                return;
            }
            // Wait until the fragment is resumed before querying the order
            synchronized (this.fragment.waitLock) {
                try {
                    this.fragment.waitLock.wait();
                } catch (InterruptedException unused2) {
                    StatReporter.instance.sendStatus(183);
                    this.fragment.getActivity().runOnUiThread(new QqWapInterruptRunnable(this));
                }
            }
            this.fragment.getActivity().runOnUiThread(new QqWapQueryRunnable(this));
        }
    }
}
