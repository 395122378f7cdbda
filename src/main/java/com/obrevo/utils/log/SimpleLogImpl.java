/*
 * Log writer that passes each tag and message unchanged to the matching android.util.Log method,
 * with no formatting or splitting.
 */
package com.obrevo.utils.log;

import android.util.Log;

public class SimpleLogImpl implements LogImpl {

    @Override
    public void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    @Override
    public void errorWithThrowable(String tag, String msg, Throwable tr) {
        // Log.e with a throwable appends that throwable's stack trace to the entry.
        Log.e(tag, msg, tr);
    }

    @Override
    public void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    @Override
    public void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    @Override
    public void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    @Override
    public void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
