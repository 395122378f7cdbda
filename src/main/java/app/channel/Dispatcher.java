package app.channel;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs the asynchronous calls of a link client on its pool, at most maxRequests at a time;
 * internal calls wait in their own queue and go first. Synchronous calls are only tracked.
 */
public final class Dispatcher {
    public int maxRequests = 64;
    public ExecutorService executorService;

    public final Deque<JalneDexCall.AsyncCall> readyAsyncCalls = new ArrayDeque<>();
    public final Deque<JalneDexCall.AsyncCall> readyInternalCalls = new ArrayDeque<>();
    public final Deque<JalneDexCall.AsyncCall> runningAsyncCalls = new ArrayDeque<>();
    public final Deque<JalneDexCall> runningSyncCalls = new ArrayDeque<>();

    public Dispatcher() {
    }

    public Dispatcher(ExecutorService executorService) {
        this.executorService = executorService;
    }

    public synchronized ExecutorService getExecutorService() {
        if (executorService == null) {
            executorService = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                    new SynchronousQueue<>(), r -> new Thread(r, "core-dispatcher"));
        }
        return executorService;
    }

    /**
     * Moves ready calls to running while there is room, then starts them outside the lock.
     */
    public void promoteCalls() {
        Deque<JalneDexCall.AsyncCall> toRun = new ArrayDeque<>();
        synchronized (this) {
            promote(readyInternalCalls, toRun);
            promote(readyAsyncCalls, toRun);
        }
        ExecutorService executor = getExecutorService();
        for (JalneDexCall.AsyncCall call : toRun) {
            call.executeOn(executor);
        }
    }

    private void promote(Deque<JalneDexCall.AsyncCall> ready, Deque<JalneDexCall.AsyncCall> toRun) {
        for (Iterator<JalneDexCall.AsyncCall> it = ready.iterator(); it.hasNext(); ) {
            if (runningAsyncCalls.size() >= maxRequests) {
                return;
            }
            JalneDexCall.AsyncCall call = it.next();
            it.remove();
            runningAsyncCalls.add(call);
            toRun.add(call);
        }
    }

    public void finished(JalneDexCall.AsyncCall call) {
        finished(runningAsyncCalls, call);
    }

    public <T> void finished(Deque<T> calls, T call) {
        synchronized (this) {
            calls.remove(call);
        }
        promoteCalls();
    }

    public synchronized int runningCallsCount() {
        return runningAsyncCalls.size() + runningSyncCalls.size();
    }
}
