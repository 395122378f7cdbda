/*
 * Stand-in for miuix autodensity's entry point (miuix, not served by any registry), with the
 * members its callers use: init(application[, enabled]) would adapt every activity's density to its design
 * width; here the density stays the device's own, as g_2 (the per-activity interface) describes.
 */
package miuix.autodensity;

import android.app.Application;

public final class AutoDensityConfig {
    private AutoDensityConfig() {
    }

    public static void init(Application application) {
    }

    public static void init(Application application, boolean enabled) {
    }
}
