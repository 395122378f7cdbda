/*
 * Routes SDK log messages at debug, info and error level to logcat and to the SDK's log file. The
 * one-argument variants use a fixed default tag. Debug and info reach logcat only when
 * debugEnabled is true, while errors always do, and each level is then passed to writeLog. Each
 * method first offers its arguments to PatchManager2.invoke and returns early if that reports
 * success.
 */
package app.net;

import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.log.SdkLogWriter;

import app.hook.InvokeResult;
import app.hook.PatchManager2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class Logger2 {
    /**
     * Set by DebugModeConfig.init from its logEnabled flag. When false, debug and info messages
     * stay out of logcat but are still written to the file.
     */
    public static boolean debugEnabled = false;

    public static void logDebug(String message) {
        if (PatchManager2.invoke(new Object[]{message}, null, null, true, 888, new Class[]{String.class}, void.class).success) {
            return;
        }
        debugWithTag("MiGameSDK", message);
    }

    public static void debugWithTag(String tag, String message) {
        if (PatchManager2.invoke(new Object[]{tag, message}, null, null, true, 887,
                new Class[]{String.class, String.class}, void.class).success) {
            return;
        }
        if (debugEnabled) {
            Log.d(tag, message);
        }
        writeLog(tag, message);
    }

    public static void logInfo(String message) {
        if (PatchManager2.invoke(new Object[]{message}, null, null, true, 886, new Class[]{String.class}, void.class).success) {
            return;
        }
        infoWithTag("MiGameSDK", message);
    }

    public static void infoWithTag(String tag, String message) {
        if (PatchManager2.invoke(new Object[]{tag, message}, null, null, true, 885,
                new Class[]{String.class, String.class}, void.class).success) {
            return;
        }
        if (debugEnabled) {
            Log.i(tag, message);
        }
        writeLog(tag, message);
    }

    public static void logError(String message) {
        if (PatchManager2.invoke(new Object[]{message}, null, null, true, 890, new Class[]{String.class}, void.class).success) {
            return;
        }
        errorWithTag("MiGameSDK", message);
    }

    public static void errorWithTag(String tag, String message) {
        if (PatchManager2.invoke(new Object[]{tag, message}, null, null, true, 889,
                new Class[]{String.class, String.class}, void.class).success) {
            return;
        }
        Log.e(tag, message);
        writeLog(tag, message);
    }

    /**
     * 将日志输出到日志存储文件中
     */
    public static void writeLog(String tag, String message) {
        if (PatchManager2.invoke(new Object[]{tag, "", message}, null, null, true, 892,
                new Class[]{String.class, String.class, String.class}, void.class).success) {
            return;
        }
        // Null or empty messages are dropped here, so callers need no check of their own.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // Each file line has the form HH:mm:ss:SSS:tag::message, with an empty middle field, and
        // is written under the name held in SdkContext.logTag.
        String nowTimeStr = new SimpleDateFormat("HH:mm:ss:SSS", Locale.getDefault()).format(new Date());
        SdkLogWriter.instance.write(SdkContext.logTag, nowTimeStr + ":" + tag + ":" + "" + ":" + message);
    }

    public static String getStackTraceText(Throwable ex) {
        InvokeResult result = PatchManager2.invoke(new Object[]{ex}, null, null, true, 891,
                new Class[]{Throwable.class}, String.class);
        if (result.success) {
            return (String) result.value;
        }
        // Falls back to the platform's full stack trace text, including causes, when no override
        // applies.
        return Log.getStackTraceString(ex);
    }
}
