package logger;

import androidx.annotation.Nullable;

import app.log.TinyGameLog;

/** Debug log of the base utilities, written through TinyGameLog. */
public final class DebugLog {

    private DebugLog() {
    }

    public static void d(String tag, String message, @Nullable Throwable throwable) {
        TinyGameLog.debugWithThrowable(tag, message, throwable);
    }

    public static void d(String tag, String message) {
        TinyGameLog.debug(tag, message);
    }

    /** A failure worth keeping: logged at error level. */
    public static void f(String tag, String message) {
        TinyGameLog.error(tag, message);
    }
}
