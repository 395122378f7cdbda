/*
 * Turns ActivityTracker's foreground and background events into AppStateListener calls that run on
 * a dedicated HandlerThread. The constructor registers a listener that records the current name on
 * the event's own thread and posts the notice to watcherHandler. startWatcherThread must therefore
 * run before the first event arrives, because watcherHandler stays null until then. Each method
 * first asks PatchManager2.invoke with its own id and returns that result whenever success is set,
 * skipping its body.
 */
package app.watch;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.Iterator;

import app.hook.InvokeResult;
import app.hook.PatchManager2;
import app.net.Logger2;

import lifecycle.ActivityTracker;
import lifecycle.AppLifecycleListener;

public final class ActivityStateWatcher extends BaseAppStateWatcher {
    public Handler watcherHandler;
    public HandlerThread watcherThread;
    public AppLifecycleListener lifecycleCallback;

    public ActivityStateWatcher(Context context) {
        super(context);
        AppLifecycleListener appLifecycleListener = new AppLifecycleListener() {

            @Override
            public final void onForeground(String packageName) {
                if (PatchManager2.invoke(new Object[]{packageName}, this, null, false, 437, new Class[]{String.class}, Void.TYPE).success) {
                    return;
                }
                // The field is set on the calling thread, so getCurrentName sees the new name at
                // once. The posted task reports the captured packageName, so a background event in
                // between does not change what it passes.
                ActivityStateWatcher.this.currentName = packageName;
                watcherHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        if (PatchManager2.invoke(new Object[0], this, null, false, 440, new Class[0], Void.TYPE).success) {
                            return;
                        }
                        Logger2.debugWithTag("MiAntiSDK", packageName + " go foreground");
                        // The listener receives (null, packageName), meaning nothing left the
                        // foreground and packageName entered it.
                        getAppStateListener().onStateChanged(null, packageName);
                    }
                });
            }

            @Override
            public final void onBackground(String packageName) {
                Object[] args = {packageName};
                if (PatchManager2.invoke(args, this, null, false, 438, new Class[]{String.class}, Void.TYPE).success) {
                    return;
                }
                // The name is cleared before the post, so getCurrentName returns null as soon as
                // the app leaves the foreground, while the posted task still reports the name that
                // left.
                ActivityStateWatcher.this.currentName = null;
                watcherHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        if (PatchManager2.invoke(new Object[0], this, null, false, 441, new Class[0], Void.TYPE).success) {
                            return;
                        }
                        Logger2.debugWithTag("MiAntiSDK", packageName + " go background");
                        // The arguments are in reverse order from onForeground: packageName is the
                        // one that went to the background, and nothing entered.
                        getAppStateListener().onStateChanged(packageName, null);
                    }
                });
            }

            @Override
            public final void onActivityStarted(Activity activity) {
            }

            @Override
            public final void onActivityStopped(Activity activity) {
            }

            @Override
            public final void onAllActivitiesFinished() {
                if (PatchManager2.invoke(new Object[0], this, null, false, 439, new Class[0], Void.TYPE).success) {
                    return;
                }
                ActivityTracker.INSTANCE.notifyAllActivitiesFinished();
            }
        };
        this.lifecycleCallback = appLifecycleListener;
        // The same listener object is kept in lifecycleCallback as well as registered on the
        // shared tracker.
        ActivityTracker.INSTANCE.addListener(appLifecycleListener);
    }

    @Override
    public final void finishAllActivities() {
        if (!PatchManager2.invoke(new Object[0], this, null, false, 435, new Class[0], Void.TYPE).success) {
            // Finishes each tracked activity, then empties the tracker's list so that a later call
            // does not try to finish them again.
            Iterator it = ActivityTracker.INSTANCE.activities.iterator();
            while (it.hasNext()) {
                ((Activity) it.next()).finish();
            }
            ActivityTracker.INSTANCE.activities.clear();
        }
    }

    @Override
    public final Activity getTopActivity() {
        Object[] args = new Object[0];
        InvokeResult invokeResult = PatchManager2.invoke(args, this, null, false, 433, new Class[0], Activity.class);
        if (invokeResult.success) {
            return (Activity) invokeResult.value;
        }
        return ActivityTracker.INSTANCE.currentActivity;
    }

    public final boolean startWatcherThread() {
        InvokeResult invokeResult = PatchManager2.invoke(new Object[0], this, null, false, 434, new Class[0], Boolean.TYPE);
        if (invokeResult.success) {
            return ((Boolean) invokeResult.value).booleanValue();
        }
        // The thread is started before getLooper is called, because a HandlerThread has a looper
        // only once it runs; this path always reports true.
        this.watcherThread = new HandlerThread("service_watcher");
        this.watcherThread.start();
        this.watcherHandler = new Handler(this.watcherThread.getLooper());
        return true;
    }
}
