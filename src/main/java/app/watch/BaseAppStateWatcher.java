/*
 * Shared base for watchers: subclasses write currentName, which getCurrentName returns as it is,
 * and the listener is read through getAppStateListener.
 */
package app.watch;

import android.content.Context;

import app.hook.InvokeResult;
import app.hook.PatchManager2;

public abstract class BaseAppStateWatcher implements AppStateWatcher {
    public AppStateListener appStateListener;
    public String currentName;

    public BaseAppStateWatcher(Context context) {
        context.getApplicationContext();
    }

    @Override
    public final String getCurrentName() {
        return currentName;
    }

    public final AppStateListener getAppStateListener() {
        InvokeResult containerResult = PatchManager2.invoke(new Object[0], this, null, false, 406, new Class[0], AppStateListener.class);
        if (containerResult.success) {
            return (AppStateListener) containerResult.value;
        }
        AppStateListener appStateListener = this.appStateListener;
        if (appStateListener != null) {
            return appStateListener;
        }
        // Thrown when neither the invoke call nor the appStateListener field supplies a listener,
        // so the field must be set before any state change is reported.
        throw new IllegalStateException("should call setAppStateListener() before use it!");
    }
}
