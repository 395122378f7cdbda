package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the app's activities as the application's lifecycle callbacks: the live activities, the
 * one in front, and when the app goes to the foreground or background. Listeners hear each change.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public static final ActivityTracker INSTANCE = new ActivityTracker();

    public final List<Activity> activities = new CopyOnWriteArrayList<>();
    public final List<AppLifecycleListener> listeners = new CopyOnWriteArrayList<>();
    public Activity currentActivity;
    public int startedCount;

    public void addListener(AppLifecycleListener listener) {
        this.listeners.add(listener);
    }

    /** Forgets the activities once all of them have finished. */
    public void notifyAllActivitiesFinished() {
        this.activities.clear();
        this.currentActivity = null;
        this.startedCount = 0;
    }

    /** Closes the SDK's own screens (its dialogs are activities) that are still open. */
    public void dismissDialog() {
        for (Activity activity : this.activities) {
            if (activity.getClass().getName().startsWith("com.xiaomi.gamecenter.sdk.") && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        this.activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.startedCount++;
        for (AppLifecycleListener listener : this.listeners) {
            if (this.startedCount == 1) {
                listener.onForeground(activity.getPackageName());
            }
            listener.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (this.startedCount > 0) {
            this.startedCount--;
        }
        for (AppLifecycleListener listener : this.listeners) {
            listener.onActivityStopped(activity);
            if (this.startedCount == 0) {
                listener.onBackground(activity.getPackageName());
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        this.activities.remove(activity);
        if (this.currentActivity == activity) {
            this.currentActivity = null;
        }
        if (this.activities.isEmpty()) {
            for (AppLifecycleListener listener : this.listeners) {
                listener.onAllActivitiesFinished();
            }
        }
    }
}
