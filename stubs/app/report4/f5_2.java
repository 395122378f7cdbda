/*
 * Stand-in for the push SDK's process set-up (the push SDK is not served by any registry), under
 * the shrunk name the callers use. There is no push service to set up.
 */
package app.report4;

import android.content.Context;

public final class f5_2 {
    private f5_2() {
    }

    public static void c(Context context) {
    }
}
