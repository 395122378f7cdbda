/*
 * Base Runnable whose final run calls the subclass's execute. Any Throwable is logged under the
 * given tag, with the message formatted in, instead of reaching the thread. A null tag or message
 * is stored as an empty string.
 */
package com.miui.zeus.mimo.sdk;

import android.util.Log;

import mimo_1011.xorcodec.XorCodec;

public abstract class SafeRunnable implements Runnable {
    private String message;
    private String tag;
    public boolean verbose = false;

    public SafeRunnable(String tag, String message) {
        this(tag, message, false);
    }

    @Override
    public final void run() {
        try {
            execute();
        } catch (Throwable t) {
            Log.e(Logger2.formatTag(this.tag), String.format(XorCodec.decodeString(new byte[]{}, ""), this.message), t);
        }
    }

    public SafeRunnable(String tag, String message, boolean verbose) {
        if (tag == null) {
            tag = "";
        }
        this.tag = tag;
        if (message == null) {
            message = "";
        }
        this.message = message;
        this.verbose = verbose;
    }

    public abstract void execute() throws Exception;
}
