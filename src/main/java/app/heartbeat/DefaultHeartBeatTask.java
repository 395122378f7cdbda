package app.heartbeat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mi.drariro.core.exception.CoreException;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.connect.CoreLinkClient;
import app.connect.HeartBeatProtocol;

/**
 * Long-connection heartbeat: at each interval it checks that the client's connection still
 * stands, and tells the dead listener when it was lost without a disconnect.
 */
public class DefaultHeartBeatTask implements HeartBeatTask {
    public static final long DEFAULT_INTERVAL_MS = 30_000L;

    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "core-long-heartbeat");
        thread.setDaemon(true);
        return thread;
    });

    public final CoreLinkClient client;
    @Nullable
    public final HeartBeatProtocol heartBeatProtocol;
    public final HeartBeatDeadListener deadListener;
    public final long intervalMs;
    private ScheduledFuture<?> ticker;

    public DefaultHeartBeatTask(@NonNull CoreLinkClient client, @Nullable HeartBeatProtocol heartBeatProtocol,
                                @NonNull HeartBeatDeadListener deadListener) {
        this.client = client;
        this.heartBeatProtocol = heartBeatProtocol;
        this.deadListener = deadListener;
        this.intervalMs = DEFAULT_INTERVAL_MS;
    }

    @Override
    public synchronized void start() {
        stop();
        ticker = TIMER.scheduleWithFixedDelay(this::beat, intervalMs, intervalMs, TimeUnit.MILLISECONDS);
    }

    @Override
    public synchronized void stop() {
        if (ticker != null) {
            ticker.cancel(false);
            ticker = null;
        }
    }

    @Override
    public void cancel() {
        stop();
    }

    private void beat() {
        if (!client.isConnected()) {
            stop();
            deadListener.onDead(new CoreException(-1013, "long connection heartbeat lost the link."));
        }
    }
}
