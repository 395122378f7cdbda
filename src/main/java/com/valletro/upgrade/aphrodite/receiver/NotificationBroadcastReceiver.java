/*
 * Receives broadcasts and ignores them, because its final onReceive has an empty body.
 */
package com.valletro.upgrade.aphrodite.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {

    }
}
