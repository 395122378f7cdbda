/*
 * Runs a Callable as a FutureTask and, when it finishes without being cancelled, posts a call to
 * the stored Callback2 on the main looper. It passes the future itself, so the callback reads the
 * result or the failure through get(). Cancelling clears callbackRef first, and the posted
 * runnable skips a null callback, so a cancelled task reports nothing.
 */
package com.xiaomi.passport.uicontroller;

import android.os.Handler;
import android.os.Looper;

import common.WeakHolder;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public final class CallbackFuture<T> extends FutureTask<T> {

    public final WeakHolder callbackRef;

    public CallbackFuture(Callable<T> callable, Callback2<T> callback) {
        super(callable);
        callbackRef = new WeakHolder(callback);
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        callbackRef.clear();
        return super.cancel(mayInterruptIfRunning);
    }

    @Override
    public final void done() {
        if (!isCancelled()) {
            // deliver the result on the main thread
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    Callback2 callback = (Callback2) callbackRef.get();
                    if (callback != null) {
                        callback.onComplete(CallbackFuture.this);
                    }
                }
            });
        }
        super.done();
    }

    public abstract static class Callback2<T> {

        public abstract void onComplete(CallbackFuture<T> future);
    }
}
