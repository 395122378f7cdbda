/*
 * Works out whether the app is in the foreground by counting started and resumed activities from
 * Android lifecycle callbacks. When the resumed count drops to zero, a task is posted to run 700
 * ms later. If no activity resumes by then, the task marks the app as in the background and calls
 * onAppPaused. checkStopped then reports onAppStopped and a status of true once no activity is
 * started either. The first start after such a stop report calls onAppStarted and a status of
 * false. The delay means switching between activities produces no background/foreground flicker.
 * The counters and flags are plain fields; lifecycle callbacks and the handler both run on the
 * main looper.
 */
package app.runtime;

import java.util.concurrent.ConcurrentHashMap;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.Set;

/**
 * 应用前后台监控类
 *
 */
public final class AppForegroundMonitor implements Application.ActivityLifecycleCallbacks {
    /**
     * Shared instance; the public constructor still allows separate instances, each with its own
     * counters.
     */
    public static final AppForegroundMonitor instance = new AppForegroundMonitor();
    /**
     * Concurrent key sets let listeners be added or removed from other threads while a
     * notification loop iterates without ConcurrentModificationException.
     */
    public final Set<AppStatusListener> statusListeners;
    public final Set<AppLifecycleListener> lifecycleListeners;
    public final Handler mainHandler;
    public final Runnable delayedStopTask;
    /// 是否在后台
    public boolean inBackground = true;
    /**
     * Starts true so the very first activity start after launch reports onAppStarted.
     */
    public boolean stoppedNotified = true;
    /**
     * Activities started but not yet stopped; stop notifications require this to be zero.
     */
    public int startedCount;
    public int resumedCount;
    /**
     * Set whenever the started count is zero after a stop check, and cleared by any start or
     * resume.
     */
    public boolean stopPending;

    public AppForegroundMonitor() {
        statusListeners = ConcurrentHashMap.newKeySet();
        lifecycleListeners = ConcurrentHashMap.newKeySet();
        resumedCount = 0;
        startedCount = 0;
        stopPending = false;
        mainHandler = new Handler(Looper.getMainLooper());
        // Runs 700 ms after the resumed count reached zero, unless onActivityResumed cancels it
        // first.
        delayedStopTask = new Runnable() {
            @Override
            public final void run() {
                AppForegroundMonitor monitor = AppForegroundMonitor.this;
                // Rechecks the count because an activity may have resumed after the post without
                // the task being removed.
                if (monitor.resumedCount == 0) {
                    monitor.inBackground = true;
                    for (AppLifecycleListener listener : monitor.lifecycleListeners) {
                        if (listener != null) {
                            listener.onAppPaused();
                        }
                    }
                }
                // Called even when an activity resumed meanwhile; checkStopped itself does nothing
                // unless the app is in the background with zero started activities.
                AppForegroundMonitor.this.checkStopped();
            }
        };
    }

    /**
     * Fires stop notifications only when both no activity is started and the delayed task has
     * marked the app as in the background. Whichever of the two happens last, onActivityStopped or
     * the delayed task, triggers them.
     */
    public final void checkStopped() {
        if (startedCount == 0 && inBackground) {
            Iterator<AppLifecycleListener> it = lifecycleListeners.iterator();
            while (it.hasNext()) {
                AppLifecycleListener next = it.next();
                if (next != null) {
                    next.onAppStopped();
                }
            }
            Iterator<AppStatusListener> it2 = statusListeners.iterator();
            while (it2.hasNext()) {
                AppStatusListener next2 = it2.next();
                if (next2 != null) {
                    next2.onAppStatusChanged(true);
                }
            }
            // Arms onActivityStarted so the next first start reports the app as started again.
            stoppedNotified = true;
        }
        if (startedCount == 0) {
            stopPending = true;
        }
    }

    public void registerAppLifecycleListener(AppLifecycleListener listener) {
        if (listener == null) {
            return;
        }
        lifecycleListeners.add(listener);
    }

    public void registerAppStatusChangedListener(AppStatusListener listener) {
        if (listener == null) {
            return;
        }
        statusListeners.add(listener);
    }

    public void unregisterAppLifecycleListener(AppLifecycleListener listener) {
        if (listener == null) {
            return;
        }
        lifecycleListeners.remove(listener);
    }

    public void unregisterAppStatusChangedListener(AppStatusListener listener) {
        if (listener == null) {
            return;
        }
        statusListeners.remove(listener);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Only the 0 to 1 transition after a stop report notifies; e.g. opening a second activity
        // (count 1 to 2) does nothing.
        int i = startedCount + 1;
        startedCount = i;
        stopPending = false;

        if (i == 1 && stoppedNotified) {
            Iterator<AppLifecycleListener> it = lifecycleListeners.iterator();
            while (it.hasNext()) {
                AppLifecycleListener next = it.next();
                if (next != null) {
                    next.onAppStarted();
                }
            }
            Iterator<AppStatusListener> it2 = statusListeners.iterator();
            while (it2.hasNext()) {
                AppStatusListener next2 = it2.next();
                if (next2 != null) {
                    next2.onAppStatusChanged(false);
                }
            }
            stoppedNotified = false;
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        int count = resumedCount + 1;
        resumedCount = count;
        stopPending = false;

        // On the 0 to 1 transition: if the delayed task already ran, report resumed; otherwise
        // cancel it. For example, A pauses (task posted), then B resumes 100 ms later, which
        // removes the task so no pause is ever reported.
        if (count == 1) {
            if (inBackground) {
                Iterator<AppLifecycleListener> it = lifecycleListeners.iterator();
                while (it.hasNext()) {
                    AppLifecycleListener next = it.next();
                    if (next != null) {
                        next.onAppResumed();
                    }
                }
                inBackground = false;
            } else {
                mainHandler.removeCallbacks(delayedStopTask);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // If the delayed task has already set inBackground, stop notifications fire right here;
        // otherwise the task calls checkStopped when it runs.
        startedCount--;
        checkStopped();
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        int count = resumedCount - 1;
        resumedCount = count;

        if (count == 0) {
            // The 700 ms grace period covers the gap between one activity pausing and the next one
            // resuming.
            mainHandler.postDelayed(delayedStopTask, 700);
        }
    }
}
