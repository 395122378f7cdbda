/*
 * Stand-in for the streaming SDK's crash library's Java crash handler (wlCrash, a fork of xCrash
 * that no registry serves). It writes an uncaught exception to a ".java.wlcrash" tombstone in the
 * log directory, in the "Key: 'value'" / "section:" form that xCrash's TombstoneParser reads, calls
 * the callback with the file's path, then hands the exception on to the previous handler.
 */
package crashcore;

import android.os.Build;
import android.os.Process;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.anr.CrashCallback;

public final class JavaCrashHandler implements Thread.UncaughtExceptionHandler {
    public static final JavaCrashHandler INSTANCE = new JavaCrashHandler();

    private final Date startTime = new Date();
    private int pid;
    private String processName;
    private String appId;
    private String appVersion;
    private String logDir;
    private CrashCallback callback;
    private Thread.UncaughtExceptionHandler previousHandler;

    private JavaCrashHandler() {
    }

    public void initialize(int pid, String processName, String appId, String appVersion, String logDir,
                           CrashCallback callback) {
        this.pid = pid;
        this.processName = textOr(processName, "unknown");
        this.appId = appId;
        this.appVersion = appVersion;
        this.logDir = logDir;
        this.callback = callback;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            previousHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        String path = null;
        try {
            path = writeTombstone(thread, throwable);
        } catch (Exception ignored) {
        }
        if (callback != null) {
            try {
                callback.onCrash(path, null);
            } catch (Exception ignored) {
            }
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }

    private String writeTombstone(Thread thread, Throwable throwable) throws Exception {
        if (logDir == null) {
            return null;
        }
        Date crashTime = new Date();
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        File dir = new File(logDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String fileName = String.format(Locale.US, "tombstone_%020d_%s__%s%s", crashTime.getTime() * 1000,
                appVersion, processName.replace('/', '_'), ".java" + LogFileManager.SUFFIX);
        File file = new File(dir, fileName);
        StringWriter stack = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stack));
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("*** *** *** *** *** *** *** *** *** *** *** *** *** *** *** ***\n"
                    + "Tombstone maker: 'wlCrash'\n"
                    + "Crash type: 'java'\n"
                    + "Start time: '" + timeFormat.format(startTime) + "'\n"
                    + "Crash time: '" + timeFormat.format(crashTime) + "'\n"
                    + "App ID: '" + appId + "'\n"
                    + "App version: '" + appVersion + "'\n"
                    + "API level: '" + Build.VERSION.SDK_INT + "'\n"
                    + "OS version: '" + Build.VERSION.RELEASE + "'\n"
                    + "Manufacturer: '" + Build.MANUFACTURER + "'\n"
                    + "Brand: '" + Build.BRAND + "'\n"
                    + "Model: '" + Build.MODEL + "'\n"
                    + "pid: " + pid + ", tid: " + Process.myTid() + ", name: " + thread.getName()
                    + "  >>> " + processName + " <<<\n"
                    + "\n"
                    + "java stacktrace:\n"
                    + stack
                    + "\n");
        }
        return file.getAbsolutePath();
    }

    private static String textOr(String value, String fallback) {
        return value == null || value.isEmpty() ? fallback : value;
    }
}
