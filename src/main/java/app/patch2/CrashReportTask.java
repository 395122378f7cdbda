/*
 * Writes a crash report for one uncaught exception and then passes the exception to the previous
 * default handler. The stack trace is logged and turned by SdkConfig.digest into a key, and a JSON
 * map in the cache file crashTypeCounter counts crashes per key. Only keys seen ten times or fewer
 * get a CrashLogReporter run. A timestamp in the "sdk_log" preferences drives a daily reset of
 * those counters, and an oversized crashLog file in the cache directory is deleted.
 */
package app.patch2;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.MiOauthProvider;
import com.xiaomi.gamecenter.sdk.GameSdk;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import app.ui.darkmode.SdkConfig;
import util.ErrorLog;
import app.hook.PatchManager2;
import app.net.CrashLogReporter;
import app.net.Logger2;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class CrashReportTask implements Runnable {
    public final CrashHandler crashHandler;
    public final Throwable throwable;
    public final Thread thread;
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashReportTask(CrashHandler crashHandler, Throwable throwable, Thread thread, Thread.UncaughtExceptionHandler defaultHandler) {
        this.crashHandler = crashHandler;
        this.throwable = throwable;
        this.thread = thread;
        this.defaultHandler = defaultHandler;
    }

    @Override
    public final void run() {
        CrashHandler handler = this.crashHandler;
        Throwable throwable = this.throwable;
        Thread thread = this.thread;
        Thread.UncaughtExceptionHandler defaultHandler = this.defaultHandler;

        if (PatchManager2.invoke(new Object[]{throwable, thread, defaultHandler}, handler, null, false, 247, new Class[]{Throwable.class, Thread.class, Thread.UncaughtExceptionHandler.class}, Void.TYPE).handled) {
            return;
        }

        String stackTrace = Log.getStackTraceString(throwable);
        Logger2.errorWithTag("GameCrashLog", stackTrace);
        // Identical stack traces give the same key, so repeats of one crash share a counter.
        String crashKey = SdkConfig.digest(stackTrace);
        String cacheDir = String.valueOf(handler.provider.getContext().getApplicationContext().getCacheDir());
        StringBuilder sb = new StringBuilder();
        sb.append(cacheDir);
        String separator = File.separator;
        sb.append(separator);
        sb.append("crashTypeCounter");
        String counterPath = sb.toString();
        String logDir = String.valueOf(cacheDir);
        SharedPreferences prefs = handler.provider.getContext().getSharedPreferences("sdk_log", Context.MODE_PRIVATE);
        String gameVersion = "";

        try {
            MiAppInfo appInfo = GameSdk.appInfo;
            if (appInfo != null) {
                gameVersion = appInfo.getGameVerName();
                // Uploading is switched on only when app info exists; otherwise gameVersion stays
                // as initialised.
                CrashLogReporter.uploadEnabled = true;
            }

            Map counters;
            int crashCount;
            if (prefs.contains("time")) {
                long now = System.currentTimeMillis();
                // Reset the per-type crash counters once a day
                if (now - prefs.getLong("time", 0L) > 86400000L) {
                    (new File(counterPath)).delete();
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putLong("time", System.currentTimeMillis());
                    editor.apply();
                }

                File crashLog = new File(logDir + separator + "crashLog");
                // 51200 bytes is 50 KiB; a larger crashLog is deleted before any new report is
                // written.
                if (crashLog.isFile() && crashLog.exists() && crashLog.length() > 51200L) {
                    crashLog.delete();
                }
            } else {
                // On the first run only the time is stored, so the 24-hour window starts now.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong("time", System.currentTimeMillis());
                editor.apply();
            }

            File counterFile = new File(counterPath);
            // A key missing from the stored map starts at 1; otherwise its count is raised by one.
            if (counterFile.isFile() && counterFile.exists()) {
                counters = MiOauthProvider.fromJson(handler.provider, ErrorLog.read(counterPath));
                Integer previous = (Integer) counters.get(crashKey);
                if (previous == null) {
                    crashCount = 1;
                } else {
                    crashCount = previous + 1;
                }

                counters.put(crashKey, crashCount);
            } else {
                counters = new HashMap();
                crashCount = 1;
            }

            counters.put(crashKey, crashCount);
            // Only the first ten crashes of the same type are written out
            if (crashCount <= 10) {
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss:SSS", Locale.getDefault());
                Date date = new Date();
                new CrashLogReporter(logDir, format.format(date), gameVersion, thread, throwable).run();
            }

            // The map is written back even when no report was made, so counts keep growing until
            // the daily reset.
            ErrorLog.write(counterPath, MiOauthProvider.toJson(handler.provider, counters), false);
            String prefix = "initCrashReport: crashTime ";
            StringBuilder message = new StringBuilder();
            message.append(prefix);
            message.append(counters.get(crashKey));
            Logger2.debugWithTag("GameCrashLog", message.toString());
            if (defaultHandler == null) {
                return;
            }
        } catch (Throwable e) {
            if (defaultHandler == null) {
                return;
            }
        }

        // Reached on both the normal and the failure path whenever defaultHandler is set, which is
        // why CrashHandler skips its own forwarding when this task completed.
        defaultHandler.uncaughtException(thread, throwable);
    }

}
