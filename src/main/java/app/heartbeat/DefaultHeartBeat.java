package app.heartbeat;

import com.mi.drariro.core.exception.CoreException;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.log2.LoggerRegistry;

/**
 * Short-connection heartbeat: each refresh restarts the countdown, and when it runs out with no
 * traffic the dead listener is told.
 */
public class DefaultHeartBeat implements HeartBeat {
    public static final long DEFAULT_TIMEOUT_MS = 60_000L;

    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "core-short-heartbeat");
        thread.setDaemon(true);
        return thread;
    });

    public final int clientId;
    public final long timeoutMs;
    public volatile HeartBeatDeadListener deadListener;
    private volatile boolean running;
    private ScheduledFuture<?> countdown;

    public DefaultHeartBeat(int clientId) {
        this(clientId, DEFAULT_TIMEOUT_MS);
    }

    public DefaultHeartBeat(int clientId, long timeoutMs) {
        this.clientId = clientId;
        this.timeoutMs = timeoutMs;
    }

    @Override
    public synchronized void start() {
        running = true;
        schedule();
    }

    @Override
    public synchronized void stop() {
        running = false;
        unschedule();
    }

    @Override
    public void cancel() {
        stop();
    }

    @Override
    public synchronized void refresh() {
        if (running) {
            schedule();
        }
    }

    @Override
    public void setHeartbeatDeadListener(HeartBeatDeadListener listener) {
        this.deadListener = listener;
    }

    private void schedule() {
        unschedule();
        countdown = TIMER.schedule(this::onTimeout, timeoutMs, TimeUnit.MILLISECONDS);
    }

    private void unschedule() {
        if (countdown != null) {
            countdown.cancel(false);
            countdown = null;
        }
    }

    private void onTimeout() {
        synchronized (this) {
            if (!running) {
                return;
            }
            running = false;
            countdown = null;
        }
        LoggerRegistry.getLogger(clientId).w("CoreHeartBeat", "short connection idle for " + timeoutMs + "ms.");
        HeartBeatDeadListener listener = deadListener;
        if (listener != null) {
            listener.onDead(new CoreException(-1013, "short connection heartbeat timeout."));
        }
    }
}
