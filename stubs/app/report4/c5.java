/*
 * Stand-in for the push SDK's receiver registration helper (the push SDK is not served by any
 * registry), under the shrunk name the callers use.
 */
package app.report4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public final class c5 {
    private c5() {
    }

    public static void a(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter);
    }
}
