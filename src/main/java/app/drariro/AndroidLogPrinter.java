package app.drariro;

import android.util.Log;

import app.logprint.LogPrinter;
import drariro.callback.LogConfig;

/** Prints messages above DEBUG to logcat, prefixed with the pid and thread name. */
public final class AndroidLogPrinter implements LogPrinter {

    public final LogConfig config = new DefaultLogConfig();

    @Override
    public final void print(int level, int pid, String tid, String tag, String log) {
        // Drops VERBOSE (2) and DEBUG (3).
        if (level <= 3) {
            return;
        }

        // E.g. "pid_1234/main: message".
        String line = "pid_" + pid + "/" + tid + ": " + log;
        Log.println(level, tag, line);
    }

    /** Default configuration. */
    public static final class DefaultLogConfig implements LogConfig {
    }
}
