/*
 * Short-connection heartbeat watchdog built on a system alarm: start registers the alarm listener
 * and arms alarm id + 101 for the inherited interval, resetTimer re-arms it, and if the alarm
 * fires before being re-armed the dead callback receives a short-connection timeout error. The
 * running flag makes start and stop act only on a real state change, and resets are throttled to
 * one per second.
 */
package app.drariro;

import android.os.SystemClock;

import com.mi.drariro.core.exception.ConnectionClosedByShortException;
import com.mi.drariro.sdk.utils.DrariRoAlarmUtils;
import com.mi.drariro.sdk.utils.DrariRoAlarmUtils.AlarmListener;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import app.heartbeat.HeartBeatDeadListener;
import app.heartbeat.HeartbeatStrategy;
import app.log2.LoggerRegistry;

public final class ShortHeartbeatStrategy extends HeartbeatStrategy {
    public final AtomicBoolean running = new AtomicBoolean(false);
    public final AtomicLong lastResetTime = new AtomicLong(0L);
    // the alarm of this strategy has the id (id + 101)
    public final AlarmListener timeoutCallback = new AlarmListener() {
        @Override
        public final void onAlarm(long alarmId, int pid) {
            HeartbeatStrategy strategy = ShortHeartbeatStrategy.this;
            // The listener may receive other alarm ids; only this strategy's own id + 101 reports
            // a dead connection.
            if (alarmId != strategy.id + 101) {
                return;
            }
            HeartBeatDeadListener callback = strategy.callback;
            if (callback != null) {
                callback.onDead(new ConnectionClosedByShortException(-1014, "short connection heartbeat timeout."));
            }
        }
    };

    public ShortHeartbeatStrategy(int id, int shortKeepAlive) {
        super(id, shortKeepAlive);
    }

    @Override
    public final void stop() {
        if (running.compareAndSet(true, false)) {
            LoggerRegistry.getLogger(id).i("DrariRoShortHeartbeatStrategy", "short connection stop heartbeat engine.");
            DrariRoAlarmUtils.removeListener(timeoutCallback);
            DrariRoAlarmUtils.cancelAlarm(id + 101);
        }
    }

    @Override
    public final void start() {
        if (running.compareAndSet(false, true)) {
            LoggerRegistry.getLogger(id).i("DrariRoShortHeartbeatStrategy", "short connection start heartbeat engine.");
            DrariRoAlarmUtils.addListener(timeoutCallback);
            // Zeroing the last reset time lets the throttle in resetTimer pass on this first call.
            lastResetTime.set(0L);
            resetTimer();
        }
    }

    @Override
    public final void resetTimer() {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (running.get()) {
            // Resets less than 1000 ms apart are dropped: after a reset at 5000 ms, a call at 5600
            // ms does nothing and one at 6000 ms re-arms the alarm.
            if (elapsedRealtime - lastResetTime.get() >= 1000L) {
                LoggerRegistry.getLogger(id).i("DrariRoShortHeartbeatStrategy", "short connection timer reset.");
                lastResetTime.getAndSet(elapsedRealtime);
                DrariRoAlarmUtils.cancelAlarm(id + 101);
                DrariRoAlarmUtils.startAlarm(id + 101, interval);
            }
        }
    }
}
