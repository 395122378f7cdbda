/*
 * Handles broadcasts through a final onReceive that calls goAsync to keep the broadcast pending,
 * then, in the catch block, prints the stack trace, finishes the pending result and returns;
 * subclasses cannot override onReceive.
 */
package com.valletro.upgrade.aphrodite.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

public abstract class BaseReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final PendingResult pendingResult = goAsync();
        final WeakReference<Context> contextString = new WeakReference<>(context);
        final WeakReference<BaseReceiver> receiverWeakReference = new WeakReference<>(this);
        try {
            // Always raises a NullPointerException, which is only logged below.
            throw null;
        } catch (Throwable e) {
            e.printStackTrace();
            pendingResult.finish();
            return;
        }
    }
}
