/*
 * Stand-in for the push SDK's network-state job scheduler (the push SDK is not served by any
 * registry), under the shrunk name the callers use. There is no push service to schedule.
 */
package app.report4;

import android.content.Context;

public final class r_2 {
    private r_2() {
    }

    public static void b(Context context) {
    }
}
