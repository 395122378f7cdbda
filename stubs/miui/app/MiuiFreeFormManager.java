/*
 * Stand-in for the MIUI ROM framework class miui.app.MiuiFreeFormManager (small-window mode of the
 * vendor ROM), which no registry serves and which only exists on that ROM. Called members only, under
 * the names the callers use: a() is the ROM's freeform version, c/d register and unregister a
 * callback. This device has no freeform mode: the version is 0 and no callback is ever called.
 */
package miui.app;

import java.util.ArrayList;
import java.util.List;

public final class MiuiFreeFormManager {

    private static final List<IFreeformCallback> CALLBACKS = new ArrayList<>();

    private MiuiFreeFormManager() {
    }

    /** Freeform version of the ROM; 0: no freeform mode. */
    public static int a() {
        return 0;
    }

    /** Registers a callback for freeform stack changes. */
    public static void c(IFreeformCallback callback) {
        synchronized (CALLBACKS) {
            if (callback != null && !CALLBACKS.contains(callback)) {
                CALLBACKS.add(callback);
            }
        }
    }

    /** Unregisters a callback. */
    public static void d(IFreeformCallback callback) {
        synchronized (CALLBACKS) {
            CALLBACKS.remove(callback);
        }
    }

    /** A freeform window stack: the package it shows. */
    public static class MiuiFreeFormStackInfo {
        public String packageName;
    }
}
