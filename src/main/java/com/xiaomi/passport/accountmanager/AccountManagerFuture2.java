package com.xiaomi.passport.accountmanager;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * An account-manager task: start() builds the result off the main thread, and the callback hears
 * of it on the main thread.
 */
public abstract class AccountManagerFuture2<V> extends FutureTask<V> {

    public final ResultCallback<V> callback;

    public AccountManagerFuture2(ResultCallback<V> callback) {
        this(new ResultBuilder<V>(), callback);
    }

    private AccountManagerFuture2(ResultBuilder<V> builder, ResultCallback<V> callback) {
        super(builder);
        builder.owner = this;
        this.callback = callback;
    }

    public abstract V buildResultBundle() throws Exception;

    public final void start() {
        new Thread(this, "AccountManagerFuture2").start();
    }

    @Override
    protected void done() {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(AccountManagerFuture2.this);
            }
        });
    }

    private static final class ResultBuilder<V> implements Callable<V> {
        volatile AccountManagerFuture2<V> owner;

        @Override
        public V call() throws Exception {
            return owner.buildResultBundle();
        }
    }
}
