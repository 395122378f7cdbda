/*
 * Stand-in for the native handler of the streaming vendor's crash library (package wlcrash, a
 * repackaged xCrash, not served by any registry; its .so can't load here). Called members only:
 * initialize answers LOAD_LIBRARY_FAILED (-2), as the real handler does when its library fails to
 * load, so native crash and SIGQUIT capture stay off and the Java-side handlers keep working. With
 * no native dumper, the Java-side ANR watchdog's notice logs the main thread's stack, which is what
 * the dump would start from.
 */
package wlcrash;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import app.anr.CrashCallback;
import crashtype.SignalType;

public class NativeHandler {
    public static final int LOAD_LIBRARY_FAILED = -2;

    private static final NativeHandler INSTANCE = new NativeHandler();

    public static NativeHandler getInstance() {
        return INSTANCE;
    }

    public int initialize(Context ctx, Object libLoader, String appId, String appVersion, String logDir,
                          boolean crashEnable, boolean crashRethrow, int crashLogcatSystemLines,
                          int crashLogcatEventsLines, int crashLogcatMainLines, boolean crashDumpElfHash,
                          boolean crashDumpMap, boolean crashDumpFds, boolean crashDumpNetworkInfo,
                          boolean crashDumpAllThreads, int crashDumpAllThreadsCountMax,
                          String[] crashDumpAllThreadsWhiteList, CrashCallback crashCallback,
                          boolean anrEnable, boolean anrRethrow, SignalType signalType,
                          boolean anrCheckProcessState, int anrLogcatSystemLines, int anrLogcatEventsLines,
                          int anrLogcatMainLines, boolean anrDumpFds, boolean anrDumpNetworkInfo,
                          CrashCallback anrCallback, Object extra) {
        return LOAD_LIBRARY_FAILED;
    }

    public void notifyJavaAnred() {
        StringBuilder trace = new StringBuilder("ANR: main thread stack\n");
        for (StackTraceElement element : Looper.getMainLooper().getThread().getStackTrace()) {
            trace.append("    at ").append(element).append('\n');
        }
        Log.e("wlcrash", trace.toString());
    }
}
