/*
 * Runs a subclass's loopOnce over and over on its own named thread until stop() is requested or
 * the thread is interrupted, then calls cleanup once. start() and stop() synchronize on the
 * instance and can be paired repeatedly, and each accepted start() creates a fresh Thread. Any
 * Throwable from loopOnce or cleanup ends that phase silently, so throwing from loopOnce is how a
 * subclass ends its loop.
 */
package app.channel.io;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class LoopThread implements Runnable {
    public final String threadName;
    public final boolean daemon;
    public volatile Thread thread = null;
    // false while the loop is running
    public final AtomicBoolean notFinished = new AtomicBoolean(true);
    /**
     * Starts true so the first start() is accepted, and start() ignores calls while a loop is
     * active. stop() sets it back so the running thread's while check exits even if the interrupt
     * status has been cleared.
     */
    public volatile boolean stopRequested = true;

    public LoopThread(@NonNull String name) {
        this.threadName = name;
        this.daemon = false;
    }

    public final void start() {
        synchronized (this) {
            if (this.stopRequested) {
                this.thread = new Thread(this, this.threadName);
                if (this.daemon) {
                    this.thread.setDaemon(true);
                }
                this.stopRequested = false;
                this.thread.start();
            }
        }
    }

    public final void stop() {
        synchronized (this) {
            if (this.thread != null) {
                this.stopRequested = true;
                this.thread.interrupt();
                this.thread = null;
            }
        }
    }

    @Override
    public final void run() {
        try {
            this.notFinished.getAndSet(false);
            while (!Thread.currentThread().isInterrupted() && !this.stopRequested) {
                loopOnce();
            }
        } catch (Throwable ignored) {
        }
        try {
            cleanup();
        } catch (Throwable ignored) {
        }
        this.notFinished.getAndSet(true);
    }

    public abstract void loopOnce() throws Exception;

    public void cleanup() throws Exception {
    }
}
