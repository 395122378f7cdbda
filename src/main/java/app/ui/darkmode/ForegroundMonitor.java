/*
 * Turns activity resume and pause events into foreground-change notifications. The
 * lifecycleCallbacks field reports a resumed activity as foreground (true) and a paused one as
 * background (false). Each report passes the package and activity class name to
 * notifyForegroundChange, which submits a ForegroundChangeTask. ForegroundChangeTask reads the
 * application field, which this class never assigns.
 */
package app.ui.darkmode;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.hook.PatchManager2;

public final class ForegroundMonitor {

    /**
     * INSTANCE is created when Holder is first used, so the shared monitor is built lazily under
     * the JVM's class-initialisation locking.
     */
    public static final class Holder {
        public static final ForegroundMonitor INSTANCE = new ForegroundMonitor();
    }

    public Application application;
    /**
     * Only resume and pause act; the other callbacks are empty.
     */
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public final void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public final void onActivityDestroyed(Activity activity) {
        }

        @Override
        public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public final void onActivityStarted(Activity activity) {
        }

        @Override
        public final void onActivityStopped(Activity activity) {
        }

        @Override
        public final void onActivityResumed(Activity activity) {
            if (PatchManager2.proxy(new Object[]{activity}, this, null, false, 1851,
                    new Class[]{Activity.class}, void.class).intercepted) {
                return;
            }
            ForegroundMonitor.notifyForegroundChange(ForegroundMonitor.this, activity.getPackageName(), activity.getClass().getName(), true);
        }

        @Override
        public final void onActivityPaused(Activity activity) {
            if (PatchManager2.proxy(new Object[]{activity}, this, null, false, 1852,
                    new Class[]{Activity.class}, void.class).intercepted) {
                return;
            }
            ForegroundMonitor.notifyForegroundChange(ForegroundMonitor.this, activity.getPackageName(), activity.getClass().getName(), false);
        }
    };

    public static void notifyForegroundChange(ForegroundMonitor foregroundMonitor, String str, String str2, boolean z) {
        // The boolean travels as a Byte of 1 or 0 in the argument array, while the declared
        // parameter type stays boolean.
        Object[] objArr = {foregroundMonitor, str, str2, Byte.valueOf(z ? (byte) 1 : 0)};
        Class cls = Boolean.TYPE;
        Class[] clsArr = {ForegroundMonitor.class, String.class, String.class, cls};
        // Two hook points are checked in turn, first the static one, then the one bound to the
        // monitor instance. Either one intercepting stops the task from being submitted.
        if (!PatchManager2.proxy(objArr, null, null, true, 1850, clsArr, void.class).intercepted) {
            // getClass() only forces a NullPointerException here when foregroundMonitor is null.
            foregroundMonitor.getClass();
            if (!PatchManager2.proxy(new Object[]{str, str2, Byte.valueOf(z ? (byte) 1 : 0)}, foregroundMonitor, null,
                    false, 1849, new Class[]{String.class, String.class, cls}, void.class).intercepted) {
                com.xiaomi.gamecenter.sdk.utils.a_2.b().submit(new ForegroundChangeTask(foregroundMonitor, str, str2, z));
            }
        }
    }
}
