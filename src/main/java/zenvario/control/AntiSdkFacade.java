/*
 * Static entry points to the shared MiAntiSdkManager. They set and get the game info, user profile
 * and top activity, and start, stop or re-request usage reporting. Every method first offers its
 * arguments to a static patch through PatchManager2, and several then offer them to a second patch
 * on the manager instance; a successful patch skips the default. The default paths read or write
 * manager fields directly, so values stored here are what getUserInfo, getGameInfo and
 * getTopActivity later return.
 */
package zenvario.control;

import android.app.Activity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import app.hook.InvokeResult;
import app.hook.PatchManager2;
import app.watch.MiAntiSdkManager;
import zenvario.model.GameInfo2;
import zenvario.model.UserInfo2;
import zenvario.report.ReportManager;

public final class AntiSdkFacade {

    /**
     * Registers the callback as the manager's report callback.
     */
    public static void setExitCallback(GameExitCallback callback) {
        if (!PatchManager2.invoke(new Object[]{callback}, null, null, true, 379, new Class[]{GameExitCallback.class}, Void.TYPE).success) {
            MiAntiSdkManager.instance.setReportCallback(callback);
        }
    }

    /**
     * Kept through a WeakReference so the stored activity can still be garbage collected;
     * getTopActivity uses it only as a fallback.
     */
    public static void setTopActivity(Activity activity) {
        if (!PatchManager2.invoke(new Object[]{activity}, null, null, true, 393, new Class[]{Activity.class}, Void.TYPE).success) {
            MiAntiSdkManager manager = MiAntiSdkManager.instance;
            if (!PatchManager2.invoke(new Object[]{activity}, manager, null, false, 418, new Class[]{Activity.class}, Void.TYPE).success) {
                manager.activityRef = new WeakReference<>(activity);
            }
        }
    }

    /**
     * Stops the shared watcher's reporting; the visitor time-out path calls this just before
     * killing the process.
     */
    public static void stopTimer() {
        if (!PatchManager2.invoke(new Object[0], null, null, true, 396, new Class[0], Void.TYPE).success) {
            MiAntiSdkManager manager = MiAntiSdkManager.instance;
            if (!PatchManager2.invoke(new Object[0], manager, null, false, 415, new Class[0], Void.TYPE).success) {
                manager.getSharedWatcher().stopReport();
            }
        }
    }

    /**
     * Starts reporting for the package only when the manager's checkRestricted accepts it;
     * otherwise it does nothing.
     */
    public static void sendEvent(String packageName) {
        if (!PatchManager2.invoke(new Object[]{packageName}, null, null, true, 381, new Class[]{String.class}, Void.TYPE).success) {
            MiAntiSdkManager manager = MiAntiSdkManager.instance;
            if (!PatchManager2.invoke(new Object[]{packageName}, manager, null, false, 410, new Class[]{String.class}, Void.TYPE).success && manager.checkRestricted(packageName)) {
                manager.getSharedWatcher().startReport(packageName);
            }
        }
    }

    /**
     * Removes the key from the manager's blockedNames; AntiStateChecker pairs this with sendEvent
     * when the anti state changes.
     */
    public static void removeEntry(String key) {
        if (!PatchManager2.invoke(new Object[]{key}, null, null, true, 395, new Class[]{String.class}, Void.TYPE).success) {
            MiAntiSdkManager manager = MiAntiSdkManager.instance;
            if (!PatchManager2.invoke(new Object[]{key}, manager, null, false, 420, new Class[]{String.class}, Void.TYPE).success) {
                manager.blockedNames.remove(key);
            }
        }
    }

    /**
     * Like sendEvent, but calls requestReport with true, and only when the shared watcher is a
     * ReportManager.
     */
    public static void sendPlayerEvent(String packageName) {
        if (!PatchManager2.invoke(new Object[]{packageName}, null, null, true, 382, new Class[]{String.class}, Void.TYPE).success) {
            MiAntiSdkManager manager = MiAntiSdkManager.instance;
            if (!PatchManager2.invoke(new Object[]{packageName}, manager, null, false, 411, new Class[]{String.class}, Void.TYPE).success && manager.checkRestricted(packageName)
                    && manager.getSharedWatcher() instanceof ReportManager) {
                ((ReportManager) manager.getSharedWatcher()).requestReport(packageName, true);
            }
        }
    }

    /**
     * Returns the manager's current name. AntiAlertNotifier skips broadcasts and the visitor check
     * when this is empty, and compares it with package names before starting the alert activity.
     */
    public static String getUserId() {
        InvokeResult hook = PatchManager2.invoke(new Object[0], null, null, true, 391, new Class[0], String.class);
        if (hook.success) {
            return (String) hook.value;
        }
        return MiAntiSdkManager.instance.getCurrentName();
    }

    public static UserInfo2 getUserInfo() {
        InvokeResult hook = PatchManager2.invoke(new Object[0], null, null, true, 389, new Class[0], UserInfo2.class);
        if (hook.success) {
            return (UserInfo2) hook.value;
        }
        return MiAntiSdkManager.instance.userProfile;
    }

    public static GameInfo2 getGameInfo() {
        InvokeResult hook = PatchManager2.invoke(new Object[0], null, null, true, 386, new Class[0], GameInfo2.class);
        if (hook.success) {
            return (GameInfo2) hook.value;
        }
        return MiAntiSdkManager.instance.configStore;
    }

    public static void setUserInfo(UserInfo2 userInfo2) {
        if (!PatchManager2.invoke(new Object[]{userInfo2}, null, null, true, 390, new Class[]{UserInfo2.class}, Void.TYPE).success) {
            MiAntiSdkManager.instance.userProfile = userInfo2;
        }
    }

    /**
     * Prefers the app state watcher's top activity, then the weakly held one from setTopActivity;
     * returns null when neither is available.
     */
    public static Activity getTopActivity() {
        InvokeResult hook = PatchManager2.invoke(new Object[0], null, null, true, 392, new Class[0], Activity.class);
        if (hook.success) {
            return (Activity) hook.value;
        }
        MiAntiSdkManager manager = MiAntiSdkManager.instance;
        InvokeResult managerHook = PatchManager2.invoke(new Object[0], manager, null, false, 417, new Class[0], Activity.class);
        Activity topActivity;
        if (managerHook.success) {
            topActivity = (Activity) managerHook.value;
        } else {
            topActivity = manager.appStateWatcher.getTopActivity();
            if (topActivity == null) {
                // fall back to the activity stored by setTopActivity
                Reference ref = manager.activityRef;
                if (ref != null) {
                    Activity activity = (Activity) ref.get();
                    if (activity != null) {
                        topActivity = activity;
                    }
                }
            }
        }
        return topActivity;
    }

    public static void setGameInfo(GameInfo2 gameInfo2) {
        if (!PatchManager2.invoke(new Object[]{gameInfo2}, null, null, true, 385, new Class[]{GameInfo2.class}, Void.TYPE).success) {
            MiAntiSdkManager.instance.configStore = gameInfo2;
        }
    }
}
