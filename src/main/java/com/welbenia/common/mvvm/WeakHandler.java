/*
 * Handler base that refers to its owner only through a WeakReference, so queued messages do not
 * keep the owner reachable, and passes each message to disposeMessage only while that owner is
 * still alive.
 */
package com.welbenia.common.mvvm;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * @类名: WeakHandler
 * @描述: 弱引用的Handler
 */
public abstract class WeakHandler<T> extends Handler {

    public WeakReference<T> weakReference;

    public WeakHandler(@NonNull T t) {
        super();
        weakReference = new WeakReference<>(t);
    }

    public WeakHandler(@NonNull T t, Callback callback) {
        super(callback);
        weakReference = new WeakReference<>(t);
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages arriving after the owner is collected are dropped silently.
        if (weakReference == null || weakReference.get() == null) {
            return;
        }
        disposeMessage(msg);
    }

    public abstract void disposeMessage(Message msg);

}
