/*
 * Stand-in for the push SDK's connectivity receiver (the push SDK is not served by any registry):
 * a() tells whether one is registered already; there is no push connection to wake.
 */
package com.xiaomi.push.service.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkStatusReceiver extends BroadcastReceiver {
    private static boolean registered;

    public NetworkStatusReceiver(Object unused) {
        registered = true;
    }

    public static boolean a() {
        return registered;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
