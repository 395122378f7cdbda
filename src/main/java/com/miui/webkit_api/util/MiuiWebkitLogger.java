/*
 * Thin wrapper over android.util.Log that tags every message with one fixed tag, prefixes it with
 * the caller-supplied name, and lets a global switch silence all levels except error.
 */
package com.miui.webkit_api.util;

import android.util.Log;

public class MiuiWebkitLogger {

    private static final String TAG = "miui_webkit_api";
    /**
     * Static and shared by all callers; starts true, so logging is on until setEnabled(false).
     */
    private static boolean enabled = true;

    public static void setEnabled(boolean flag) {
        enabled = flag;
    }

    public static void debug(String name, String msg) {
        if (enabled) {
            // Message text becomes "name : msg", e.g. debug("Loader", "done") logs "Loader :
            // done".
            Log.d(TAG, name + " : " + msg);
        }
    }

    public static void info(String name, String msg) {
        if (enabled) {
            Log.i(TAG, name + " : " + msg);
        }
    }

    public static void warn(String name, String msg) {
        if (enabled) {
            Log.w(TAG, name + " : " + msg);
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void verbose(String name, String msg) {
        if (enabled) {
            Log.v(TAG, name + " : " + msg);
        }
    }

    // Errors are always logged, regardless of the enabled flag
    public static void error(String name, String msg) {
        Log.e(TAG, name + " : " + msg);
    }
}
