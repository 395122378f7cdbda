/*
 * Stand-in for miuix's blur support check (miuix is not served by any registry), under the shrunk
 * name the callers use: this device has no blur.
 */
package miuix.core.util;

import android.content.Context;

public final class b_2 {
    public static boolean a = false;

    private b_2() {
    }

    public static boolean a(Context context) {
        return false;
    }
}
