/*
 * Stand-in for the streaming SDK's crash library's native handler (wlCrash, a fork of xCrash; its
 * libwlcrash.so is not in the tree and no registry serves it). Native crash and SIGQUIT capture
 * can't run without it: initialize answers LOAD_LIBRARY_FAILED (-2), as the real handler does when
 * its library fails to load, and the Java-side handlers keep working.
 */
package wlcrash;

import android.content.Context;

import app.anr.CrashCallback;
import crashtype.SignalType;

public final class NativeHandler {
    public static final int LOAD_LIBRARY_FAILED = -2;

    private static final NativeHandler INSTANCE = new NativeHandler();

    private NativeHandler() {
    }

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

    /** The Java-side ANR monitor reports an ANR; without the native part there is no trace to dump. */
    public void notifyJavaAnred() {
    }
}
