/*
 * Stand-in for the streaming SDK's crash library's activity list (wlCrash, a fork of xCrash that no
 * registry serves): the live activities, kept by ActivityLifecycleTracker.
 */
package crashcore;

import android.app.Activity;

import java.util.LinkedList;

public final class ActivityMonitor {
    public static final ActivityMonitor INSTANCE = new ActivityMonitor();

    public LinkedList<Activity> activities;

    private ActivityMonitor() {
    }
}
