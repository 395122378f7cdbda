package page;

import android.app.Activity;

/**
 * A page of the app that a passed-through error's button can open: the activity, and whether it
 * starts a new task (non-null) or opens on top of the current one (null).
 */
public class NativePageInfo {
    public final Class<? extends Activity> activityClass;
    public final Boolean newTask;

    public NativePageInfo(Class<? extends Activity> activityClass, Boolean newTask) {
        this.activityClass = activityClass;
        this.newTask = newTask;
    }
}
