/*
 * Schedules heartbeats over a long-lived CoreLinkClient using alarms, and adapts the interval to
 * the results. start registers the alarm and app-status listeners and arms the heartbeat alarm at
 * minInterval. Each firing calls heartbeat, then sendHeartbeat, which allows at most one call in
 * flight, guarded by stateLock. A success re-arms the alarm and lengthens the interval after every
 * third consecutive success. A failure shortens it and retries at once, and the third consecutive
 * failure, or a failure after a gap of more than 300000 ms, is reported through onHeartbeatFailed.
 * Foreground and background changes either post a delayed check or heartbeat immediately. stop
 * undoes all of this.
 */
package app.drariro;

import android.os.Handler;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.channel.CallBody;
import app.channel.JalneDexCall;
import app.connect.CallListener;
import app.connect.CoreLinkClient;
import app.connect.HeartBeatProtocol;
import app.connect.LinkCall;
import app.connect.LinkRequest2;
import app.connect.LinkResponse;
import app.heartbeat.BaseHeartbeatStrategy;
import app.heartbeat.HeartBeatDeadListener;
import app.log2.LoggerRegistry;
import app.runtime.AppForegroundMonitor;
import app.runtime.AppStatusListener;
import net.calnovan.NetUtils2;
import com.mi.drariro.core.exception.CanceledException;
import com.mi.drariro.core.exception.CoreException;
import com.mi.drariro.core.exception.HeartbeatException;
import com.mi.drariro.sdk.data.RequestBuilder;
import com.mi.drariro.sdk.utils.DrariRoAlarmUtils;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Adaptive DrariRo heartbeat scheduler.
 *
 * <p>This strategy adjusts the heartbeat interval after each success or failure,
 * follows the app's foreground state and background policy, and reports the
 * connection dead when heartbeats keep failing.</p>
 */
public final class HeartbeatStrategy extends BaseHeartbeatStrategy {

    /** Background alarm id: the client id offset by 30000. */
    public static long getBackgroundAlarmId(HeartbeatStrategy strategy) {
        // For example, clientId 5 gives 30005. This is the same id that appStatusCallback computes
        // inline when it starts the background alarm.
        return strategy.client.clientId + 30000;
    }

    /** Main alarm id used for periodic heartbeats. */
    public final long getHeartbeatAlarmId() {
        // For example, clientId 5 gives 105, which keeps it apart from the background id 30005.
        return client.clientId + 100;
    }

    /**
     * Runs heartbeatTask on the NetUtils2 worker looper. stop clears every callback posted to it.
     */
    public final Handler handler;

    /** Interval bounds and step sizes for the dynamic interval. */
    public int minInterval;
    /**
     * intervalStep is added after every third consecutive success. maxInterval caps that growth,
     * and backoffStep is subtracted after a non-fatal failure. Values are in milliseconds, since
     * they are compared with elapsedRealtime differences.
     */
    public int intervalStep;
    public int maxInterval;
    public int backoffStep;
    /** Whether heart beats should continue while the app is in the background. */
    public final boolean backgroundEnabled;
    /** Whether the engine is enabled. */
    public final AtomicBoolean running = new AtomicBoolean(false);
    /** Counters used to drive dynamic interval adjustments. */
    public final AtomicInteger successCount = new AtomicInteger(0);
    /**
     * Counts consecutive failures. It is reset on each success and in stop.
     */
    public final AtomicInteger failureCount = new AtomicInteger(0);
    /**
     * setInterval keeps this from dropping below minInterval.
     */
    public final AtomicInteger currentInterval = new AtomicInteger(0);
    public final AtomicInteger retryCount = new AtomicInteger(0);
    /** Guards the pending heartbeat request. */
    public static final Object stateLock = new Object();
    /** Time of the last successful heartbeat. */
    public final AtomicLong lastHeartbeatTime = new AtomicLong(0);
    /** Set when the app returns to the foreground more than 300000 ms after the last heartbeat. */
    public volatile boolean intervalTooLong = false;
    /** Ongoing heartbeat request, if any. */
    public volatile JalneDexCall pendingRequest;

    /** Watches for periodic or background alarms triggered by {@link DrariRoAlarmUtils}. */
    public final DrariRoAlarmUtils.AlarmListener alarmListener = new DrariRoAlarmUtils.AlarmListener() {
        // The heartbeat alarm only sends while the app is in the foreground (stopPending is false)
        // or background heartbeats are enabled. The background alarm is acted on only when they
        // are enabled: it drops the regular alarm, resets to the shortest interval and sends right
        // away.
        @Override
        public void onAlarm(long alarmID, int what) {
            LoggerRegistry.getLogger(client.clientId).d("DrariRoHeartbeatStrategy", "AlarmManager received,alarm id:" + alarmID + ",pid:" + what);
            if (alarmID == getHeartbeatAlarmId()) {
                if (backgroundEnabled || !AppForegroundMonitor.instance.stopPending) {
                    heartbeat();
                }
            } else if (alarmID == getBackgroundAlarmId(HeartbeatStrategy.this) && backgroundEnabled) {
                DrariRoAlarmUtils.cancelAlarm(getHeartbeatAlarmId());
                setInterval(minInterval);
                heartbeat();
            }
        }
    };

    /** Checks that the last heartbeat still runs on the expected interval. */
    public final Runnable heartbeatTask = new Runnable() {
        // The connection counts as healthy when the last success is no older than the current
        // interval and the heartbeat alarm is still pending. Otherwise it sends now and resets the
        // interval and success count, so growth starts again from minInterval.
        @Override
        public void run() {
            long elapsed = SystemClock.elapsedRealtime() - lastHeartbeatTime.get();
            if (elapsed <= currentInterval.get() && DrariRoAlarmUtils.hasAlarm(getHeartbeatAlarmId())) {
                LoggerRegistry.getLogger(client.clientId).i("DrariRoHeartbeatStrategy", "check heartbeat task,heartbeat is ok.");
                return;
            }
            DrariRoAlarmUtils.cancelAlarm(getHeartbeatAlarmId());
            LoggerRegistry.getLogger(client.clientId).i("DrariRoHeartbeatStrategy", "check heartbeat task, heartbeat not triggered, heartbeat now!");
            heartbeat();
            setInterval(minInterval);
            successCount.getAndSet(0);
        }
    };

    /**
     * Going to the background arms the background alarm at minInterval, but only when background
     * heartbeats are enabled. Returning to the foreground always cancels that alarm, then either
     * schedules a check or heartbeats immediately.
     */
    public final AppStatusListener appStatusCallback = new AppStatusListener() {
        @Override
        public void onAppStatusChanged(final boolean isBackground) {
            if (isBackground) {
                if (backgroundEnabled) {
                    DrariRoAlarmUtils.startAlarm(client.clientId + 30000, minInterval);
                    LoggerRegistry.getLogger(client.clientId).i("DrariRoHeartbeatStrategy", "background heartbeat started.");
                }
                return;
            }

            DrariRoAlarmUtils.cancelAlarm(getBackgroundAlarmId(HeartbeatStrategy.this));
            long elapsed = SystemClock.elapsedRealtime() - lastHeartbeatTime.get();
            // lastHeartbeatTime is 0 before the first success, so elapsed is the full uptime and
            // this branch is normally skipped until a heartbeat has succeeded.
            if (elapsed <= currentInterval.get() && elapsed <= 300000 && DrariRoAlarmUtils.hasAlarm(getHeartbeatAlarmId())) {
                long delay = currentInterval.get() - elapsed;
                // Removing any earlier check first keeps repeated foreground events from stacking
                // several checks.
                handler.removeCallbacks(heartbeatTask);
                // The check runs 5000 ms after the alarm is due. For example, interval 60000 and
                // elapsed 20000 give a delay of 45000. When elapsed equals the interval, the delay
                // is just 5000.
                if (delay > 0) {
                    delay += 5000;
                } else {
                    delay = 5000;
                }

                LoggerRegistry.getLogger(client.clientId).i("DrariRoHeartbeatStrategy", "app in foreground,check heartbeat task with delay:%d", delay);
                handler.postDelayed(heartbeatTask, delay);
            } else {
                LoggerRegistry.getLogger(client.clientId).w("DrariRoHeartbeatStrategy", "app in foreground, but latest heartbeat interval is too long, heartbeat now!");
                // This flag makes the very next failure report the connection dead at once,
                // instead of allowing three attempts.
                if (elapsed > 300000) {
                    synchronized (HeartbeatStrategy.this) {
                        intervalTooLong = true;
                    }
                }

                // Cancel the scheduled heartbeat alarm and heartbeat immediately
                DrariRoAlarmUtils.cancelAlarm(getHeartbeatAlarmId());
                heartbeat();
                setInterval(minInterval);
                successCount.getAndSet(0);
            }
        }
    };

    /**
     * backgroundHeartbeatEnabled is fixed for the lifetime of the strategy.
     */
    public HeartbeatStrategy(@NonNull CoreLinkClient coreLinkClient, @Nullable HeartBeatProtocol heartBeatProtocol,
            @NonNull HeartBeatDeadListener listener, boolean backgroundHeartbeatEnabled) {
        super(coreLinkClient, heartBeatProtocol, listener);
        backgroundEnabled = backgroundHeartbeatEnabled;
        handler = new Handler(NetUtils2.getWorkerLooper());
    }

    // ==================== Core lifecycle methods ====================

    @Override
    public final void stop() {
        // The running check makes repeat calls no-ops. running is cleared before the pending call
        // is cancelled, so any callback still arriving from that call returns early.
        if (!running.get()) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        running.getAndSet(false);
        synchronized (stateLock) {
            if (pendingRequest != null) {
                pendingRequest.cancel();
                pendingRequest = null;
            }
        }
        failureCount.getAndSet(0);
        successCount.getAndSet(0);
        retryCount.getAndSet(0);
        setInterval(minInterval);
        DrariRoAlarmUtils.removeListener(alarmListener);
        AppForegroundMonitor.instance.unregisterAppStatusChangedListener(appStatusCallback);
        DrariRoAlarmUtils.cancelAlarm(getHeartbeatAlarmId());
        // This is the same id as getBackgroundAlarmId, written inline.
        DrariRoAlarmUtils.cancelAlarm(client.clientId + 30000);
        LoggerRegistry.getLogger(client.clientId).i("DrariRoHeartbeatStrategy", "stop heartbeat engine.");
    }

    @Override
    public final void start() {
        LoggerRegistry.getLogger(client.clientId).i("DrariRoHeartbeatStrategy", "start heartbeat engine.");
        // The shown warning ties canHeartbeat to long-connection mode with a live connection. If
        // it fails, nothing is registered and running stays false.
        if (!canHeartbeat()) {
            LoggerRegistry.getLogger(client.clientId).w("DrariRoHeartbeatStrategy", "current can't heartbeat,link mode not LONG_CONNECTION or connection disconnect!");
            return;
        }

        running.getAndSet(true);
        setInterval(minInterval);
        DrariRoAlarmUtils.addListener(alarmListener);
        AppForegroundMonitor monitor = AppForegroundMonitor.instance;
        monitor.registerAppStatusChangedListener(appStatusCallback);

        // In the background with background heartbeats disabled, the listeners are still
        // registered. The first heartbeat then comes from appStatusCallback when the app returns
        // to the foreground.
        if (monitor.stopPending && !backgroundEnabled) {
            LoggerRegistry.getLogger(client.clientId).w("DrariRoHeartbeatStrategy", "start alarm failed, current in background and background heartbeat disabled.");
        } else {
            DrariRoAlarmUtils.startAlarm(getHeartbeatAlarmId(), minInterval);
        }
    }

    @Override
    public final void heartbeat() {
        // Both conditions are rechecked on each call, because alarms and posted tasks can fire
        // after stop or after a disconnect.
        if (canHeartbeat() && running.get()) {
            sendHeartbeat();
        } else {
            LoggerRegistry.getLogger(client.clientId).w("DrariRoHeartbeatStrategy", "current can't heartbeat,link mode not LONG_CONNECTION or connection disconnect or heartEngine not start!");
        }
    }

    /**
     * The first check returns early when a call is already executing. The second check, inside the
     * lock, returns when any call is pending, so two threads cannot both create a call.
     */
    public final void sendHeartbeat() {
        synchronized (stateLock) {
            if (pendingRequest != null && pendingRequest.executed) {
                return;
            }
        }
        HeartBeatProtocol protocol = heartBeatProtocol;
        // A non-null protocol must be a HeartbeatProtocolImpl, or the cast throws
        // ClassCastException. A null protocol yields no data and is reported as failure -1015.
        CallBody heartData = protocol == null ? null : RequestBuilder.createHeartBeat(client, ((HeartbeatProtocolImpl) protocol).heartbeatId);
        if (heartData == null) {
            onHeartbeatFailed(new HeartbeatException(-1015, "no heart data."));
            return;
        }

        // Cancel the scheduled alarm while we wait for the response
        DrariRoAlarmUtils.cancelAlarm(getHeartbeatAlarmId());
        JalneDexCall heartbeatCall;
        synchronized (stateLock) {
            if (pendingRequest != null) {
                return;
            }
            LinkRequest2 request = new LinkRequest2(heartData, true, 5000);
            pendingRequest = client.createCall(request);
            heartbeatCall = pendingRequest;
        }
        heartbeatCall.enqueue(new CallListener() {
            @Override
            public final void onResponse(@NonNull LinkCall call, @NonNull LinkResponse response) {
                synchronized (stateLock) {
                    pendingRequest = null;
                }
                synchronized (HeartbeatStrategy.this) {
                    intervalTooLong = false;
                }

                if (!canHeartbeat() || !running.get()) {
                    return;
                }

                failureCount.getAndSet(0);
                int successes = successCount.incrementAndGet();
                int newInterval = currentInterval.get();
                if (successes % 3 == 0 && newInterval < maxInterval) {
                    newInterval += intervalStep;
                }
                setInterval(Math.min(Math.max(newInterval, minInterval), maxInterval));
                LoggerRegistry.getLogger(client.clientId).d("DrariRoHeartbeatStrategy", "heartbeat success,current interval:" + currentInterval.get());

                if (!AppForegroundMonitor.instance.stopPending || backgroundEnabled) {
                    boolean started = DrariRoAlarmUtils.startAlarm(getHeartbeatAlarmId(), currentInterval.get());
                    LoggerRegistry.getLogger(client.clientId).i("DrariRoHeartbeatStrategy", "start alarm state：" + started);
                } else {
                    LoggerRegistry.getLogger(client.clientId).w("DrariRoHeartbeatStrategy", "start alarm failed, heartbeat success but current in background and background heartbeat disabled.");
                }
                // This is set even when the alarm is not re-armed, so the foreground check
                // measures from the real last success.
                lastHeartbeatTime.getAndSet(SystemClock.elapsedRealtime());
            }

            @Override
            public final void onFailure(@NonNull CoreException e) {
                synchronized (stateLock) {
                    pendingRequest = null;
                }

                if (!canHeartbeat() || !running.get() || e instanceof CanceledException) {
                    return;
                }

                if (intervalTooLong) {
                    synchronized (HeartbeatStrategy.this) {
                        intervalTooLong = false;
                    }
                    HeartbeatStrategy.this.onHeartbeatFailed(new HeartbeatException(-1015, "interval more than 300000 and heartbeat failed,connection dead."));
                } else if (failureCount.incrementAndGet() >= 3) {
                    HeartbeatStrategy.this.onHeartbeatFailed(new HeartbeatException(-1015, "heartbeat failed 3 times,connection dead."));
                } else {
                    if (currentInterval.get() > backoffStep) {
                        setInterval(currentInterval.get() - backoffStep);
                    }
                    LoggerRegistry.getLogger(client.clientId).i("DrariRoHeartbeatStrategy", "heart beat failed,current interval:" + currentInterval.get());
                    sendHeartbeat();
                }
            }
        });
    }

    /**
     * Only the lower bound is enforced here. The upper bound is applied by onResponse before it
     * calls this method.
     */
    public final void setInterval(int n) {
        currentInterval.getAndSet(Math.max(n, minInterval));
    }
}
