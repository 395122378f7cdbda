/*
 * Stand-in for the streaming SDK's crash library's lifecycle callbacks (wlCrash, a fork of xCrash
 * that no registry serves): adds created activities to ActivityMonitor's list and drops destroyed
 * ones.
 */
package crashcore;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LinkedList<Activity> activities = ActivityMonitor.INSTANCE.activities;
        if (activities != null) {
            activities.addFirst(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LinkedList<Activity> activities = ActivityMonitor.INSTANCE.activities;
        if (activities != null) {
            activities.remove(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
