/*
 * Routes Tinker's log calls to TinyGameLog when TinyGameLog.enabled is true, and to
 * android.util.Log otherwise. Each level first runs formatMessage, which applies String.format
 * only when arguments are given. printErrStackTrace always writes to TinyGameLog.error, adding the
 * throwable's stack trace after two spaces.
 */
package com.xiaomi.tinygame.hotfix;

import android.util.Log;

import app.log.TinyGameLog;

import com.tencent.tinker.lib.util.TinkerLog;

/**
 * tinker's log impl
 */
public final class TinkerLogPrinter implements TinkerLog.TinkerLogImp {
    @Override
    public void v(String tag, String msg, Object... obj) {
        // The verbose level has no TinyGameLog shortcut, so it goes through LOGGER.log with level
        // 2, no throwable and an empty argument array.
        if (TinyGameLog.enabled) {
            Object[] args = new Object[0];
            TinyGameLog.LOGGER.log(2, tag, formatMessage(msg, obj), null, args);
        } else {
            Log.v(tag, formatMessage(msg, obj));
        }
    }

    @Override
    public void d(String tag, String msg, Object... obj) {
        if (TinyGameLog.enabled) {
            TinyGameLog.debug(tag, formatMessage(msg, obj));
        } else {
            Log.d(tag, formatMessage(msg, obj));
        }
    }

    @Override
    public void i(String tag, String msg, Object... obj) {
        if (TinyGameLog.enabled) {
            TinyGameLog.info(tag, formatMessage(msg, obj));
        } else {
            Log.i(tag, formatMessage(msg, obj));
        }
    }

    @Override
    public void w(String tag, String msg, Object... obj) {
        if (TinyGameLog.enabled) {
            TinyGameLog.warn(tag, formatMessage(msg, obj));
        } else {
            Log.w(tag, formatMessage(msg, obj));
        }
    }

    @Override
    public void e(String tag, String msg, Object... obj) {
        if (TinyGameLog.enabled) {
            TinyGameLog.error(tag, formatMessage(msg, obj));
        } else {
            Log.e(tag, formatMessage(msg, obj));
        }
    }

    @Override
    public void printErrStackTrace(String tag, Throwable tr, String format, Object... obj) {
        // The format is applied only when arguments exist, so a message with a literal "%" and no
        // arguments stays as it is.
        if (obj != null && obj.length > 0) {
            format = String.format(format, obj);
        }
        // A null format becomes "" so the output starts directly with the separator and stack
        // trace.
        String msg = format == null ? "" : format;
        msg += "  " + Log.getStackTraceString(tr);
        // Unlike the other levels, this ignores TinyGameLog.enabled and never falls back to
        // android.util.Log.
        TinyGameLog.error(tag, msg);
    }

    /**
     * replace format string
     *
     * @param originStr origin format string
     * @return format string
     */
    public String formatMessage(String originStr, Object... obj) {
        // Example: ("load %d", [3]) gives "load 3", while ("100%", []) is returned unchanged;
        // calling String.format on the second would throw.
        if (obj != null && obj.length > 0) {
            return String
                    .format(originStr, obj);
        } else {
            return originStr;
        }
    }
}
