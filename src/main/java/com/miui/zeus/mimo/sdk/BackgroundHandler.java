/*
 * Provides one shared Handler bound to a single background HandlerThread, which is started lazily
 * on the first getHandler call. Later calls return the same Handler, and callers post work to it
 * so that work runs off the calling thread.
 */
package com.miui.zeus.mimo.sdk;

import android.os.Handler;
import android.os.HandlerThread;

import mimo_1011.xorcodec.XorCodec;

/**
 * 一些业务逻辑耗时操作放在单独线程
 */
public final class BackgroundHandler {

    private static Handler sBackgroundHandler = null;
    private static HandlerThread sBackgroundHandlerThread = new HandlerThread(XorCodec.decode(new byte[]{}, ""));

    public static Handler getHandler() {
        // Holding the class lock for the whole method means concurrent first callers cannot start
        // the thread twice or create two handlers.
        synchronized (BackgroundHandler.class) {
            if (sBackgroundHandler == null) {
                synchronized (BackgroundHandler.class) {
                    if (sBackgroundHandler == null) {
                        if (!sBackgroundHandlerThread.isAlive()) {
                            sBackgroundHandlerThread.start();
                        }
                        // getLooper waits until the freshly started thread has prepared its
                        // looper, so the Handler is bound to that background thread.
                        sBackgroundHandler = new Handler(sBackgroundHandlerThread.getLooper());
                    }
                }
            }
            return sBackgroundHandler;
        }
    }
}
