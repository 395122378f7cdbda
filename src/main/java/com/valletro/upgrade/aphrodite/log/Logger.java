/*
 * Keeps a lock-guarded list of output listeners that each i call notifies; the static block runs
 * once at class load and calls a on b_2.a with two relative directory paths.
 */
package com.valletro.upgrade.aphrodite.log;

import java.util.ArrayList;

import n2.a_2;

import p2.b_2;

public final class Logger {

    /**
     * 日志等级
     */
    public enum LOG_LEVEL {
        NONE,
        ERROR,
        WARN,
        INFO,
        DEBUG
    }

    public static Object sObjLock = new Object();
    public static ArrayList<p2.a_2> sOutputListeners = new ArrayList<p2.a_2>(1);


    static {
        b_2 dirs = b_2.a;
        new b_2.a_2();
        dirs.a(".knights/common/");
        dirs.a(".knights/download/");
        // Reading the field makes sure the class is initialized
        int unused = a_2.a;
    }

    public static void i(String tag, String msg) {
        // Exceptions raised while notifying are swallowed, so a log call does not fail its caller.
        try {
            ArrayList<p2.a_2> listeners = sOutputListeners;
            // The emptiness check runs without the lock, but the loop runs under sObjLock, so code
            // that changes sOutputListeners must hold the same lock.
            if (listeners != null && !listeners.isEmpty()) {
                synchronized (sObjLock) {
                    for (p2.a_2 outputListener : sOutputListeners) {
                        outputListener.a();
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
