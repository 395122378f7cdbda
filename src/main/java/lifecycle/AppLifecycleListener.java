package lifecycle;

import android.app.Activity;

/** What ActivityTracker tells its listeners about the app's activities. */
public interface AppLifecycleListener {
    void onForeground(String packageName);

    void onBackground(String packageName);

    void onActivityStarted(Activity activity);

    void onActivityStopped(Activity activity);

    void onAllActivitiesFinished();
}
