package net.calnovan;

import androidx.annotation.Nullable;

import java.util.concurrent.TimeUnit;

/**
 * Pending timeouts form a linked list after the sentinel head, soonest deadline first. Every read
 * or change of the list holds the AsyncTimeout.class lock.
 */
public class AsyncTimeout extends Timeout2 {
    public static final long IDLE_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(60);
    public static final long IDLE_TIMEOUT_NANOS = TimeUnit.MILLISECONDS.toNanos(IDLE_TIMEOUT_MILLIS);
    @Nullable
    public static AsyncTimeout head;
    public boolean inQueue;
    @Nullable
    public AsyncTimeout next;
    public long timeoutAt;

    public void timedOut() {
    }

    @Nullable
    public static AsyncTimeout awaitTimeout() throws InterruptedException {
        AsyncTimeout asyncTimeout = head.next;
        if (asyncTimeout == null) {
            long nanoTime = System.nanoTime();
            AsyncTimeout.class.wait(IDLE_TIMEOUT_MILLIS);
            // Any new node, or waking before 60 s have passed, means it is not idle yet.
            if (head.next != null || System.nanoTime() - nanoTime < IDLE_TIMEOUT_NANOS) {
                return null;
            }
            return head;
        }
        long nanoTime2 = asyncTimeout.timeoutAt - System.nanoTime();
        if (nanoTime2 > 0) {
            // Splits nanos for wait, so 2,500,000 ns becomes wait(2, 500000).
            AsyncTimeout.class.wait(nanoTime2 / 1000000, (int) (nanoTime2 % 1000000));
            return null;
        }
        head.next = asyncTimeout.next;
        asyncTimeout.next = null;
        return asyncTimeout;
    }

    public final void enter() {
        if (this.inQueue) {
            throw new IllegalStateException("Unbalanced enter/exit");
        }
        long timeout = this.timeoutNanos;
        // Zero means no deadline. The node is not queued and inQueue stays false.
        if (timeout == 0) {
            return;
        }
        this.inQueue = true;
        synchronized (AsyncTimeout.class) {
            if (head == null) {
                head = new AsyncTimeout();
                new Watchdog().start();
            }
            long nanoTime = System.nanoTime();
            if (timeout != 0) {
                this.timeoutAt = timeout + nanoTime;
                long remaining = this.timeoutAt - nanoTime;
                // keep the queue sorted by time remaining until timeout
                AsyncTimeout asyncTimeout = head;
                // Stops before the first later deadline. Using >= puts equal deadlines after the
                // existing ones, keeping ties in arrival order.
                for (; asyncTimeout.next != null && remaining >= asyncTimeout.next.timeoutAt - nanoTime; asyncTimeout = asyncTimeout.next) {
                }
                this.next = asyncTimeout.next;
                asyncTimeout.next = this;
                // Only a new front node moves the earliest wake-up time, so only then is the
                // watchdog woken.
                if (asyncTimeout == head) {
                    AsyncTimeout.class.notify();
                }
            } else {
                throw new AssertionError();
            }
        }
    }

    /**
     * Returns true only when the node was already unlinked, that is, taken by the watchdog as
     * expired. Returns false if it was never queued or was removed here.
     */
    public final boolean exit() {
        if (!this.inQueue) {
            return false;
        }
        this.inQueue = false;
        synchronized (AsyncTimeout.class) {
            for (AsyncTimeout asyncTimeout = head; asyncTimeout != null; asyncTimeout = asyncTimeout.next) {
                if (asyncTimeout.next == this) {
                    asyncTimeout.next = this.next;
                    this.next = null;
                    return false;
                }
            }
            return true;
        }
    }

    public static final class Watchdog extends Thread {
        public Watchdog() {
            super("Okio Watchdog");
            // Daemon, so it does not keep the process alive.
            setDaemon(true);
        }

        @Override // java.lang.Thread, java.lang.Runnable
        public final void run() {
            while (true) {
                try {
                    AsyncTimeout awaitTimeout;
                    synchronized (AsyncTimeout.class) {
                        awaitTimeout = AsyncTimeout.awaitTimeout();
                        if (awaitTimeout == null) {
                            continue;
                        }
                        // Head means idle. Clearing it lets the next enter start a fresh watchdog.
                        if (awaitTimeout == AsyncTimeout.head) {
                            AsyncTimeout.head = null;
                            return;
                        }
                    }
                    // timedOut runs outside the lock so it cannot stall enter or exit on other
                    // threads.
                    awaitTimeout.timedOut();
                } catch (InterruptedException unused) {
                }
            }
        }
    }
}
