/*
 * Tracks the app's live activities and whether it is in the background, driven by the lifecycle
 * callbacks that register installs on the Application; nothing is tracked before register is
 * called. Created, started and resumed activities are handed to ActivityHolder as the current one,
 * and created activities are also kept here as weak references. The background flag turns true
 * when the current activity stops and false on the next resume, and each change is pushed to
 * WeakCallbackList.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class ActivityTracker {
    /**
     * Weak references keep a finished Activity from being held alive here; cleared or invalid
     * entries are dropped whenever removeActivity runs.
     */
    private final List<WeakReference<Activity>> activityRefs;
    /**
     * Starts false and is written only from the lifecycle callbacks below.
     */
    private boolean background;

    /**
     * The instance is built when this holder class is first initialized, which the JVM does once,
     * on the first getInstance call.
     */
    public static class SingletonHolder {
        private static final ActivityTracker instance = new ActivityTracker();

        private SingletonHolder() {
        }

        public static ActivityTracker getInstance() {
            return instance;
        }
    }

    public static ActivityTracker getInstance() {
        return SingletonHolder.getInstance();
    }

    private ActivityTracker() {
        this.activityRefs = new ArrayList();
    }

    /**
     * Each call registers a new callback object on the Application, so it is meant to run once.
     */
    public void register(@NonNull Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityCreated(Activity activity, Bundle bundle) {
                ActivityHolder.getInstance().setActivity(activity);
                ActivityTracker.this.addActivity(activity);
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityStarted(Activity activity) {
                ActivityHolder.getInstance().setActivity(activity);
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityResumed(Activity activity) {
                ActivityHolder.getInstance().setActivity(activity);
                // Only a change from background to foreground notifies, so repeated resumes send
                // nothing.
                if (ActivityTracker.this.background) {
                    ActivityTracker.this.background = false;
                    WeakCallbackList.getInstance().notifyAll(ActivityTracker.this.background);
                }
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityPaused(Activity activity) {
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityStopped(Activity activity) {
                // Only the stop of the current activity moves the app to the background
                if (activity != ActivityHolder.getInstance().getActivity() || ActivityTracker.this.background) {
                    return;
                }
                // Example: moving from activity A to B, B is started and resumed, becoming
                // current, before A stops, so A's stop returns early; only stopping the visible
                // activity sets background and notifies true.
                ActivityTracker.this.background = true;
                WeakCallbackList.getInstance().notifyAll(ActivityTracker.this.background);
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityDestroyed(Activity activity) {
                ActivityTracker.this.removeActivity(activity);
            }
        });
    }

    public void addActivity(Activity activity) {
        // Removing first keeps at most one entry per activity and sweeps out stale ones.
        removeActivity(activity);
        this.activityRefs.add(new WeakReference<>(activity));
    }

    public void removeActivity(Activity activity) {
        ArrayList arrayList = new ArrayList();
        // The null element makes removeAll also drop any null entries from activityRefs.
        arrayList.add(null);
        for (int i = 0; i < this.activityRefs.size(); i++) {
            WeakReference<Activity> activityRef = this.activityRefs.get(i);
            if (activityRef != null) {
                Activity trackedActivity = activityRef.get();
                if (ActivityStateUtils.isInvalid(trackedActivity) || trackedActivity == activity) {
                    arrayList.add(activityRef);
                }
            }
        }
        this.activityRefs.removeAll(arrayList);
    }

    /**
     * Returns a new list of strong references to live, valid activities in the order they were
     * added; changing it leaves the tracker unchanged.
     */
    public List<Activity> getActivities() {
        Activity activity;
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < this.activityRefs.size(); i++) {
            WeakReference<Activity> activityRef = this.activityRefs.get(i);
            if (activityRef != null && (activity = activityRef.get()) != null && !ActivityStateUtils.isInvalid(activity)) {
                arrayList.add(activity);
            }
        }
        return arrayList;
    }

    public boolean isInBackground() {
        return this.background;
    }
}
