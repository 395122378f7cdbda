/*
 * Static logging front end. v, d, i, w and e pass only when openLog is on and logLevel is at or
 * below their level, then go to the plain writer. printJson goes to the JSON writer at debug level
 * and stackLog to the call-site writer at error level; both check only openLog. Each writer is
 * created on first use and reused. The debug_ methods have empty bodies and log nothing.
 */
package com.obrevo.utils.log;

import android.text.TextUtils;
import android.util.Log;

public class WLLog {
    public static final String TAG_PREFIX = "";
    public static final String DEBUGSDK_SUFFIX = "_debugSdk";
    /**
     * 日志开关
     */
    public static boolean openLog = true;
    /**
     * Uses android.util.Log priorities: with logLevel set to Log.WARN, w and e print while v, d
     * and i are dropped.
     */
    public static int logLevel = Log.VERBOSE;
    public static LogImpl mJsonLogImpl;
    public static LogImpl mSimpleLogImpl;
    public static LogImpl mStackTrackLogImpl;

    public static LogImpl getJsonLogImpl() {
        if (null == mJsonLogImpl) {
            mJsonLogImpl = new JsonLogImpl();
        }
        return mJsonLogImpl;
    }

    public static LogImpl getSimpleLogImpl() {
        if (null == mSimpleLogImpl) {
            mSimpleLogImpl = new SimpleLogImpl();
        }
        return mSimpleLogImpl;
    }

    public static LogImpl getStackTrackLogImpl() {
        if (null == mStackTrackLogImpl) {
            mStackTrackLogImpl = new StackTraceLogImpl();
        }
        return mStackTrackLogImpl;
    }

    /**
     * Prepends TAG_PREFIX when it is non-empty; otherwise returns the tag unchanged.
     */
    public static String setTAG(String tag) {
        if (TextUtils.isEmpty(TAG_PREFIX)) {
            return tag;
        }
        return TAG_PREFIX + tag;
    }

    public static void debug_v(String tag, String msg) {
    }

    public static void v(String tag, String msg) {
        if (openLog && logLevel <= Log.VERBOSE) {
            getSimpleLogImpl().verbose(setTAG(tag), msg);
        }
    }

    public static void debug_d(String tag, String msg) {
    }

    public static void d(String tag, String msg) {
        if (openLog && logLevel <= Log.DEBUG) {
            getSimpleLogImpl().debug(setTAG(tag), msg);
        }
    }

    public static void debug_i(String tag, String msg) {
    }

    public static void i(String tag, String msg) {
        if (openLog && logLevel <= Log.INFO) {
            getSimpleLogImpl().info(setTAG(tag), msg);
        }
    }

    public static void debug_w(String tag, String msg) {
    }

    public static void w(String tag, String msg) {
        if (openLog && logLevel <= Log.WARN) {
            getSimpleLogImpl().warn(setTAG(tag), msg);
        }
    }

    public static void debug_e(String tag, String msg) {
    }

    public static void e(String tag, String msg) {
        if (openLog && logLevel <= Log.ERROR) {
            getSimpleLogImpl().error(setTAG(tag), msg);
        }
    }

    public static void debug_jsonLog(String tag, String msg) {
    }

    /**
     * Unlike d, ignores logLevel, so it prints whenever logging is on.
     */
    public static void printJson(String tag, String msg) {
        if (openLog) {
            getJsonLogImpl().debug(setTAG(tag), msg);
        }
    }


    public static void debug_stackLog(String tag, String msg) {
    }

    public static void stackLog(String tag, String msg) {
        if (openLog) {
            getStackTrackLogImpl().error(setTAG(tag), msg);
        }
    }



    /**
     * Sets both filters at once. They are static, so the change applies to every caller in the
     * process.
     */
    public static void openLog(boolean openLog, int logLevel) {
        WLLog.openLog = openLog;
        WLLog.logLevel = logLevel;
    }


    public static boolean getLogOpened() {
        return openLog;
    }

    /**
     * Uses the same filter as e, and also logs the throwable's stack trace.
     */
    public static void e(String tag, String msg, Throwable tr) {
        if (openLog && logLevel <= Log.ERROR) {
            getSimpleLogImpl().errorWithThrowable(setTAG(tag), msg, tr);
        }
    }
}
