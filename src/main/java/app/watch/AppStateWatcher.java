/*
 * Read side of a watcher: the current foreground name, the top activity and a way to close all
 * activities.
 */
package app.watch;

import android.app.Activity;

public interface AppStateWatcher {
    String getCurrentName();

    Activity getTopActivity();

    void finishAllActivities();
}
