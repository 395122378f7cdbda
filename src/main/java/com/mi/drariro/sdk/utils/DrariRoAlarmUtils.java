/*
 * Schedules exact wake-up alarms on the elapsed-realtime clock and delivers them to in-process
 * listeners through one shared AlarmReceiver. startAlarm records each scheduled alarm by id in the
 * receiver's set under its lock, cancelAlarm cancels and removes it, and hasAlarm checks whether
 * it is still pending. Each alarm's broadcast action carries the current pid. The receiver is
 * registered dynamically only when the first listener is added, so alarms that fire before any
 * listener exists are not heard. On delivery the receiver removes the matching record on a worker
 * thread and then notifies every listener.
 */
package com.mi.drariro.sdk.utils;

import java.util.concurrent.ConcurrentHashMap;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import java.util.Objects;
import java.util.Set;

import app.connect.ApplicationHolder;
import async.AsyncUtils;
import net.calnovan.NetUtils2;
import app.runtime.ReceiverUnregisterTask;
import app.runtime.WakeLockHolder;

public final class DrariRoAlarmUtils {

    /**
     * Scans under the receiver lock; a record leaves the set once its alarm fires, so only pending
     * alarms count, and any exception yields false.
     */
    public static boolean hasAlarm(long id) {
        AlarmReceiver receiver = AlarmReceiver.InstanceHolder.INSTANCE;
        try {
            synchronized (receiver.lock) {
                for (final AlarmData data : receiver.alarms) {
                    if (id == data.id) {
                        return true;
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    public static void addListener(AlarmListener listener) {
        AlarmReceiver receiver = AlarmReceiver.InstanceHolder.INSTANCE;
        if (listener != null) {
            // registration happens on the worker thread
            Runnable runnable = () -> AlarmReceiver.registerListener(receiver, listener);
            AsyncUtils.execute(runnable);
        }
    }

    /**
     * interval is in milliseconds counted from now on the elapsedRealtime clock: interval 5000 at
     * uptime 100000 fires at 105000. False covers an interval of 0 or less, an id that is already
     * pending, and an alarm that could not be scheduled.
     */
    public static boolean startAlarm(long id, int interval) {
        try {
            return AlarmReceiver.InstanceHolder.INSTANCE.addAlarm(id, interval);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean cancelAlarm(long id) {
        try {
            // False when no pending alarm has this id, including one that has already fired.
            return AlarmReceiver.InstanceHolder.INSTANCE.cancelAlarm(id);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void removeListener(AlarmListener listener) {
        AlarmReceiver receiver = AlarmReceiver.InstanceHolder.INSTANCE;
        if (listener != null) {
            // Unregistration runs on the same async executor as registration, through
            // ReceiverUnregisterTask.
            ReceiverUnregisterTask task = new ReceiverUnregisterTask(receiver, listener);
            AsyncUtils.execute(task);
        }
    }

    /**
     * wait is an absolute ELAPSED_REALTIME time, not a delay. Returns null when no AlarmManager is
     * available or, on Android 12 and later, when exact alarms are not permitted.
     */
    public static PendingIntent scheduleExactAlarm(long id, long wait) {
        final AlarmManager alarmManager = (AlarmManager) ApplicationHolder.getApplication().getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // ALARM_ACTION
            Intent intent = new Intent();
            // The pid in the action keeps other processes of the app from receiving these alarms.
            // For example, pid 1234 gives "com.mi.drariro.sdk.ALARM_ACTION_1234".
            intent.setAction("com.mi.drariro.sdk.ALARM_ACTION_" + android.os.Process.myPid());
            intent.putExtra("ID", id);
            intent.setData(Uri.parse("alarm:" + id));
            int pId = android.os.Process.myPid();
            // onReceive drops any broadcast whose PID extra is 0 or differs from this process.
            intent.putExtra("PID", pId);

            int version = Build.VERSION.SDK_INT;

            // The request code is the id cut to int. The data carries the full id, so ids that
            // cut to the same request code still keep separate intents.
            PendingIntent pi = PendingIntent.getBroadcast(ApplicationHolder.getApplication(), (int) id, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);


            // On Android 12 and later exact-alarm permission can be missing; then nothing is
            // scheduled, and the null result tells addAlarm not to record the id.
            if (version >= Build.VERSION_CODES.S) {
                if (alarmManager.canScheduleExactAlarms()) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, wait, pi);
                } else {
                    pi = null;
                }
            } else if (version > Build.VERSION_CODES.M) {
                // 6.0以上使用新接口
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, wait, pi);
            } else {
                // API 23 and below use plain setExact, without the allow-while-idle exemption.
                alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, wait, pi);
            }
            if (pi != null) {
                return pi;
            }
        }
        return null;
    }

    /**
     * Equality and hash use only id, so the set holds at most one record per id, and an equal
     * object removes the record regardless of its wait time or intent.
     */
    public static final class AlarmData {

        private final PendingIntent pendingIntent;

        private final long waitTime;

        private final long id;

        public AlarmData(long id, long waitTime, PendingIntent pendingIntent) {
            this.id = id;
            this.waitTime = waitTime;
            this.pendingIntent = pendingIntent;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || AlarmData.class != o.getClass()) return false;

            AlarmData alarmData = (AlarmData) o;

            return id == alarmData.id;
        }

        @Override
        public int hashCode() {
            return Objects.hash(id);
        }
    }

    /**
     * Called on the worker looper thread with the fired id and the pid carried in the broadcast.
     */
    public interface AlarmListener {
        void onAlarm(long id, int pid);
    }

    /**
     * The single INSTANCE is both the alarm registry and the registered broadcast receiver. lock
     * guards the check-then-act steps on alarms, which a concurrent set alone would not make
     * atomic.
     */
    public static final class AlarmReceiver extends BroadcastReceiver {

        public final static int DEFAULT_VALUE = 0;
        public final Object lock = new Object();
        public final Set<AlarmData> alarms = ConcurrentHashMap.newKeySet();
        public final Set<AlarmListener> listeners = ConcurrentHashMap.newKeySet();
        /**
         * Its wake lock is taken for at most 200 ms on every delivered broadcast, so the device
         * stays awake while listeners run.
         */
        public final WakeLockHolder semaphore = new WakeLockHolder();
        /**
         * Broadcasts are processed on this worker looper, away from the main thread that calls
         * onReceive.
         */
        public final Handler handler = new Handler(NetUtils2.getWorkerLooper());

        public static void registerListener(final AlarmReceiver receiver, final AlarmListener listener) {
            // Registration happens only on the 0-to-1 change in size; adding a listener that is
            // already present leaves the size unchanged and registers nothing.
            int count = receiver.listeners.size();
            receiver.listeners.add(listener);
            // the broadcast receiver is registered only when the first listener arrives
            if (count == 0 && receiver.listeners.size() == 1) {
                try {
                    // Must match the action and data scheme built in scheduleExactAlarm.
                    IntentFilter filter = new IntentFilter("com.mi.drariro.sdk.ALARM_ACTION_" + android.os.Process.myPid());
                    filter.addDataScheme("alarm");

                    final int version = Build.VERSION.SDK_INT;

                    // Android 13 and later require an export flag; RECEIVER_NOT_EXPORTED limits
                    // senders to this app and the system.
                    if (version >= Build.VERSION_CODES.TIRAMISU) {
                        ApplicationHolder.getApplication().registerReceiver(InstanceHolder.INSTANCE, filter, Context.RECEIVER_NOT_EXPORTED);
                    } else {
                        ApplicationHolder.getApplication().registerReceiver(InstanceHolder.INSTANCE, filter);
                    }
                } catch (Exception e) {
                    // A failed registration is only logged; the listener stays in the set, and
                    // since the count is no longer zero, later adds do not try again.
                    Log.e("AlarmUtils", "register receiver error:" + e);
                }
            }
        }

        public final boolean cancelAlarm(long id) {
            try {
                AlarmData remove = null;
                // Both the AlarmManager entry and the PendingIntent itself are cancelled before
                // the record is dropped, all while holding the lock.
                synchronized (lock) {
                    for (final AlarmData data : alarms) {
                        if (id == data.id) {
                            remove = data;
                            PendingIntent pi = remove.pendingIntent;
                            final AlarmManager alarmManager = (AlarmManager) ApplicationHolder.getApplication().getSystemService(Context.ALARM_SERVICE);
                            if (alarmManager != null) {
                                if (pi != null) {
                                    alarmManager.cancel(pi);
                                    pi.cancel();
                                }
                            }
                            break;
                        }
                    }
                    if (remove != null) {
                        alarms.remove(remove);
                        return true;
                    }
                }
            } catch (Throwable e) {
            }
            return false;
        }

        public final boolean addAlarm(long id, int time) {
            // The clock is read before the lock is taken, so the interval counts from the call,
            // not from when the lock was acquired.
            long current = SystemClock.elapsedRealtime();
            if (time <= 0) {
                return false;
            }
            try {
                synchronized (lock) {
                    // A duplicate id is refused rather than rescheduled; cancel it first to change
                    // its time.
                    for (final AlarmData data : alarms) {
                        if (id == data.id) {
                            return false;
                        }
                    }
                    long wait = current + time;
                    // Scheduling while holding the lock keeps two concurrent adds with the same id
                    // from both scheduling.
                    final PendingIntent pendingIntent = scheduleExactAlarm(id, wait);
                    if (pendingIntent == null) {
                        return false;
                    }
                    alarms.add(new AlarmData(id, wait, pendingIntent));
                    return true;
                }
            } catch (Throwable e) {
                return false;
            }
        }

        @Override
        public final void onReceive(final Context context, Intent intent) {
            if (context != null && intent != null) {
                final long id = intent.getLongExtra("ID", 0);
                final int pid = intent.getIntExtra("PID", 0);
                // A missing id extra is dropped here; id 0 itself is a valid id.
                if (!intent.hasExtra("ID") || pid == 0) {
                    return;
                }
                // The action must carry this process's pid, the same string built by
                // scheduleExactAlarm and the filter.
                if (!("com.mi.drariro.sdk.ALARM_ACTION_" + android.os.Process.myPid()).equals(intent.getAction())) {
                    return;
                }
                if (pid != android.os.Process.myPid()) {
                    return;
                }
                // goAsync keeps the broadcast open until finish is called on the worker thread, so
                // the work can leave the main thread.
                final BroadcastReceiver.PendingResult pendingResult = this.goAsync();
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        // The record is removed before listeners run, so hasAlarm reports false
                        // inside onAlarm and a listener can start the same id again without being
                        // refused as a duplicate.
                        boolean exist = false;
                        try {
                            AlarmData target = null;
                            synchronized (lock) {
                                for (final AlarmData data : alarms) {
                                    if (id == data.id) {
                                        target = data;
                                        alarms.remove(target);
                                        exist = true;
                                        break;
                                    }
                                }
                            }
                            semaphore.wakeLock.acquire(200);
                            // A broadcast for an id that was cancelled or already handled notifies
                            // nobody, though the wake lock is still taken.
                            if (exist) {
                                for (AlarmListener listener : listeners) {
                                    if (listener != null) {
                                        listener.onAlarm(id, pid);
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        // finish runs even when a listener throws, because the catch above absorbs
                        // it.
                        if (pendingResult != null) {
                            pendingResult.finish();
                        }
                    }
                });
            }
        }

        public static final class InstanceHolder {

            /**
             * Created when InstanceHolder is first used; the static helpers above reach alarms and
             * listeners only through this instance.
             */
            public static final AlarmReceiver INSTANCE = new AlarmReceiver();
        }
    }
}
