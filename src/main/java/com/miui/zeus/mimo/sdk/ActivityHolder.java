/*
 * Shared holder, created lazily through the nested holder class, that keeps the current Activity
 * in a weak reference. getActivity returns null if no Activity was set or if it has been garbage
 * collected.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class ActivityHolder {
    public static class InstanceHolder {
        private static final ActivityHolder INSTANCE = new ActivityHolder();

        private InstanceHolder() {
        }

        public static ActivityHolder getInstance() {
            return INSTANCE;
        }
    }

    private WeakReference<Activity> activityRef;

    public static ActivityHolder getInstance() {
        return InstanceHolder.getInstance();
    }

    public void setActivity(Activity activity) {
        Activity activity_old = getActivity();
        // A new reference is made only when the held Activity is gone or a different one is
        // passed.
        if (activity_old == null || activity_old != activity) {
            this.activityRef = new WeakReference<>(activity);
        }
    }

    public Activity getActivity() {
        Activity activity;
        WeakReference<Activity> weakReference = this.activityRef;
        if (weakReference != null) {
            activity = weakReference.get();
        } else {
            activity = null;
        }
        return activity;
    }

    private ActivityHolder() {
    }
}
