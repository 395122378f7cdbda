/*
 * Lets a caller cancel an AsyncHttpRequest through a weak reference, so the handle does not keep
 * the request alive.
 */
package com.loopj.android.http;

import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * This class is used to control the execution of its corresponding {@link AsyncHttpRequest}
 */
public final class s_2 {
    public final WeakReference<AsyncHttpRequest> a;

    public s_2(AsyncHttpRequest request) {
        this.a = new WeakReference<>(request);
    }

    /**
     * Sets the request's e flag, aborts c, then calls request.a(). On the main looper this runs on
     * a new thread and true is returned without waiting. Returns false if the reference is empty.
     */
    public final boolean a(boolean mayInterruptIfRunning) {
        AsyncHttpRequest request = a.get();
        if (request != null) {
            if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    public void run() {
                        request.e.set(true);
                        request.c.abort();
                        request.a();
                    }
                }).start();
                return true;
            } else {
                request.e.set(true);
                request.c.abort();
                return request.a();
            }
        }
        return false;
    }
}
