/*
 * Hands the binder from an Android service connection to a waiting thread. The system callback
 * puts the binder into a blocking queue, and takeBinder waits on that queue, so a caller binds the
 * service and then calls takeBinder on a thread that may block.
 */
package com.miui.zeus.mimo.sdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class BlockingServiceConnection implements ServiceConnection {
    public boolean bound = false;

    /**
     * Holds binders delivered by onServiceConnected until takeBinder removes one; the no-argument
     * queue is unbounded, so put does not wait for space.
     */
    private final BlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue();

    // Blocks until the service connects; may be called only once.
    public IBinder takeBinder() throws InterruptedException {
        if (this.bound) {
            throw new IllegalStateException();
        }
        // The flag is set before the wait, so a second call fails even while the first is still
        // blocked.
        this.bound = true;
        return this.binderQueue.take();
    }

    @Override // android.content.ServiceConnection
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        try {
            this.binderQueue.put(iBinder);
        } catch (InterruptedException e) {
        }
    }

    @Override // android.content.ServiceConnection
    public void onServiceDisconnected(ComponentName componentName) {
    }
}
