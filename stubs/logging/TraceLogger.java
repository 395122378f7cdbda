/*
 * Stand-in for the payment SDK's trace logger (not served under this name), with the member its
 * callers use: an error of a step goes to the device log under its type and name.
 */
package logging;

import android.util.Log;

import trace.TraceContext;

public final class TraceLogger {
    private TraceLogger() {
    }

    public static void logError(TraceContext context, String type, String name, Throwable throwable) {
        Log.e(type, name, throwable);
    }
}
