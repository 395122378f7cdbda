/*
 * Handler base that holds its owner only through a weak reference, so queued messages do not keep
 * the owner alive. Once the owner has been collected, incoming messages are dropped instead of
 * reaching the subclass's disposeMessage.
 */
package com.xiaomi.tinygame.base.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

public abstract class BaseHandler<T> extends Handler {
    public WeakReference<T> weakReference;

    /**
     * Binds to the calling thread's Looper, as the no-argument Handler constructor does.
     */
    public BaseHandler(@NonNull T owner) {
        this.weakReference = new WeakReference<>(owner);
    }

    public BaseHandler(@NonNull T owner, @NonNull @NotNull Looper looper) {
        super(looper);
        this.weakReference = new WeakReference<>(owner);
    }

    public BaseHandler(@NonNull T owner, Callback callback) {
        super(callback);
        this.weakReference = new WeakReference<>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        if (weakReference != null && weakReference.get() != null) {
            disposeMessage(msg);
        }
    }

    public abstract void disposeMessage(Message message);
}
