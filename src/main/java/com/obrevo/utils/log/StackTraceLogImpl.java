/*
 * Log writer that puts the stack frame of the logging call site, then a newline, in front of every
 * message before passing it to android.util.Log.
 */
package com.obrevo.utils.log;

import android.util.Log;

public class StackTraceLogImpl implements LogImpl{

    @Override
    public void warn(String tag, String msg) {
        StackTraceElement elem = getCallerElement();
        Log.w(tag, elem + "\n" + msg);
    }

    @Override
    public void errorWithThrowable(String tag, String msg, Throwable tr) {
        StackTraceElement elem = getCallerElement();
        Log.e(tag, elem + "\n" + msg, tr);
    }

    // 取调用 WLLog 的位置所在的栈帧
    public static StackTraceElement getCallerElement() {
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        // Index 5 is fixed, so it names the intended caller only for a call chain of this exact
        // depth, such as WLLog.stackLog calling a level method here. Other paths shift which frame
        // comes back.
        if (6 <= stackTraceElements.length) {
            return stackTraceElements[5];
        }
        // With fewer than six frames, logs an error under a fixed tag and falls back to frame 0.
        Log.e("ObreVoLog", "Stack is too shallow!!!");
        return stackTraceElements[0];
    }

    @Override
    public void error(String tag, String msg) {
        StackTraceElement elem = getCallerElement();
        Log.e(tag, elem + "\n" + msg);
    }

    @Override
    public void verbose(String tag, String msg) {
        StackTraceElement elem = getCallerElement();
        Log.v(tag, elem + "\n" + msg);
    }

    @Override
    public void debug(String tag, String msg) {
        StackTraceElement elem = getCallerElement();
        Log.d(tag, elem + "\n" + msg);
    }

    @Override
    public void info(String tag, String msg) {
        StackTraceElement elem = getCallerElement();
        Log.i(tag, elem + "\n" + msg);
    }

}
