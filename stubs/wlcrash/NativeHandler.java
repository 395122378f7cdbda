/*
 * Stand-in for the native handler of the streaming vendor's crash library (package wlcrash, a
 * repackaged xCrash, not served by any registry; its .so can't load here). Called members only:
 * the Java-side ANR watchdog's notice. With no native dumper, the notice logs the main thread's
 * stack, which is what the dump would start from.
 */
package wlcrash;

import android.os.Looper;
import android.util.Log;

public class NativeHandler {
    private static final NativeHandler INSTANCE = new NativeHandler();

    public static NativeHandler getInstance() {
        return INSTANCE;
    }

    public void notifyJavaAnred() {
        StringBuilder trace = new StringBuilder("ANR: main thread stack\n");
        for (StackTraceElement element : Looper.getMainLooper().getThread().getStackTrace()) {
            trace.append("    at ").append(element).append('\n');
        }
        Log.e("wlcrash", trace.toString());
    }
}
