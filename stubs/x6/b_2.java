/*
 * Stand-in for the push SDK's logger (the push SDK is not served by any registry), under the shrunk
 * name the callers use.
 */
package x6;

import android.util.Log;

public final class b_2 {
    private b_2() {
    }

    public static void d(String message) {
        Log.w("MiPush", message);
    }
}
