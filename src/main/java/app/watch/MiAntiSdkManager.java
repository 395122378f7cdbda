/*
 * Coordinates anti-addiction checks for the current app through one static instance. init builds
 * the age gate, the alert notifier and an ActivityStateWatcher whose listener is stateListener.
 * Foreground and background switches then arrive on the watcher thread, where they stop or start
 * the heartbeat reporters and the looping AntiStateChecker and post alert dispatches to
 * mainHandler on the main thread. The two reporters are built lazily, under the instance lock,
 * from the context that init sets. Most methods first ask PatchManager2.invoke with their own id
 * and return its value when success is set.
 */
package app.watch;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.anti.MiAntiState;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.ReportLimitCache;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.ReportResult;

import zenvario.control.AntiAlertNotifier;
import zenvario.control.AntiStateChecker;
import zenvario.control.GameExitCallback;
import zenvario.report.HeartBeatControl;
import zenvario.report.HeartBeatReporter;
import zenvario.report.ReportManager;

import text.TextBuilder;

import app.hook.InvokeResult;
import app.hook.PatchManager2;
import app.net.Logger2;
import app.ui.darkmode.SdkConfig;
import app.utils.TokenUtils;

import zenvario.model.DeviceInfo2;
import zenvario.model.GameInfo2;
import zenvario.model.UserInfo2;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public final class MiAntiSdkManager {
    public static final MiAntiSdkManager instance = new MiAntiSdkManager();
    public Context context;
    public AppStateWatcher appStateWatcher;
    public TokenUtils ageGate;
    /**
     * Built on first use by getSharedWatcher under the instance lock; it holds a ReportManager.
     */
    public ReportManager sharedWatcher;
    /**
     * Holds the HeartBeatReporter from getActivityWatcher, built the same lazy way.
     */
    public HeartBeatReporter activityWatcher;
    /**
     * The alert notifier created in init; every state dispatch to it in this class is posted to
     * mainHandler.
     */
    public AntiAlertNotifier reporter;
    public GameInfo2 configStore;
    public DeviceInfo2 reportConfig;
    public UserInfo2 userProfile;
    /**
     * When this is null, a foreground switch starts the shared reporter instead of replaying a
     * cached result.
     */
    public ReportLimitCache reportLimitCache;
    public String pendingName;
    public WeakReference<Activity> activityRef;
    /**
     * Wrapped with Collections.synchronizedSet, so each call such as contains takes the set's
     * lock. A name found here makes stateListener and checkRestricted skip all anti handling.
     */
    public Set<String> blockedNames = Collections.synchronizedSet(new HashSet<>());
    public GameExitCallback reportCallback;
    public Handler mainHandler;
    /**
     * Runs on the watcher thread, with prev as the name that went to the background and curr as
     * the one that came forward. Either may be null, and when both are set the background half
     * runs before the foreground half.
     */
    public AppStateListener stateListener = new AppStateListener() {

        @Override
        public final void onStateChanged(String prev, String curr) {
            if (PatchManager2.invoke(new Object[]{prev, curr}, this, null, false, 430, new Class[]{String.class, String.class}, Void.TYPE).success) {
                return;
            }
            // Background half: both heartbeat reporters stop, and message 1 is removed from the
            // checker's handler to end its check loop, unless the invoke call with id 374
            // succeeds.
            if (!TextUtils.isEmpty(prev)) {
                sharedWatcherOf(MiAntiSdkManager.this).stopReport();
                activityWatcherOf(MiAntiSdkManager.this).stopReport();
                AntiStateChecker checker = AntiStateChecker.INSTANCE;
                Objects.requireNonNull(checker);
                if (!PatchManager2.invoke(new Object[0], checker, null, false, 374, new Class[0], Void.TYPE).success) {
                    Logger2.debugWithTag("MiAntiSDK", "stop loop anti message");
                    checker.handler.removeMessages(1);
                }
                // The notifier receives STATE_APP_BACKGROUND and a result built from prev, on the
                // main thread rather than the watcher thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        if (PatchManager2.invoke(new Object[0], this, null, false, 431, new Class[0], Void.TYPE).success) {
                            return;
                        }
                        MiAntiSdkManager.this.reporter.dispatchStateChange(prev, MiAntiState.STATE_APP_BACKGROUND, new ReportResult(prev));
                    }
                });
            }
            // Foreground half: the activity reporter starts for curr and the checker is scheduled
            // with no delay, before the code decides whether the anti rules apply.
            if (!TextUtils.isEmpty(curr)) {
                activityWatcherOf(MiAntiSdkManager.this).startReport(curr);
                AntiStateChecker checker = AntiStateChecker.INSTANCE;
                Objects.requireNonNull(checker);
                if (!PatchManager2.invoke(new Object[0], checker, null, false, 373, new Class[0], Void.TYPE).success) {
                    checker.scheduleCheckDelayed(0);
                }
                TokenUtils gate = MiAntiSdkManager.this.ageGate;
                Objects.requireNonNull(gate);
                Object[] args = {curr};
                Class[] argTypes = new Class[1];
                argTypes[0] = String.class;
                Class booleanType = Boolean.TYPE;
                // true when anti-addiction handling is skipped for this app
                boolean skipAnti;
                InvokeResult skipResult = PatchManager2.invoke(args, gate, null, false, 407, argTypes, booleanType);
                if (skipResult.success) {
                    skipAnti = ((Boolean) skipResult.value).booleanValue();
                } else {
                    // Trace: a blocked name, or SdkConfig.antiEnabled being false, sets skipAnti
                    // at once; otherwise the user profile decides, and a missing profile also
                    // leads to skipAnti true.
                    MiAntiSdkManager manager = MiAntiSdkManager.instance;
                    if (!manager.isBlocked(curr)) {
                        String tag = "MiAntiSDK";
                        if (SdkConfig.antiEnabled) {
                            boolean antiEnabled;
                            InvokeResult enabledResult = PatchManager2.invoke(new Object[]{curr}, gate, null, false, 408, new Class[]{String.class}, booleanType);
                            if (enabledResult.success) {
                                antiEnabled = ((Boolean) enabledResult.value).booleanValue();
                            } else {
                                UserInfo2 user = manager.userProfile;
                                if (user != null) {
                                    antiEnabled = !TextUtils.isEmpty(user.fuid) && (!user.verified || user.adult);
                                } else {
                                    Logger2.debugWithTag(tag, "user not set");
                                    antiEnabled = false;
                                }
                            }
                            if (antiEnabled) {
                                Logger2.debugWithTag(tag, curr + " anti enabled");
                                skipAnti = false;
                            } else {
                                Logger2.debugWithTag(tag, TextBuilder.buildMessage(curr).append(" user is adult").toString());
                                skipAnti = true;
                            }
                        } else {
                            Logger2.debugWithTag(tag, TextBuilder.buildMessage(curr).append(" anti not enabled").toString());
                            skipAnti = true;
                        }
                    } else {
                        skipAnti = true;
                    }
                }
                // Both posts below go to the same main-thread queue, so a cached state is
                // dispatched before STATE_APP_FOREGROUND.
                if (!skipAnti) {
                    ReportLimitCache cache = MiAntiSdkManager.this.reportLimitCache;
                    // When the cache exists and its last result has time left, the cached state is
                    // posted to the main thread here instead of starting the shared reporter.
                    boolean useCachedResult = cache != null && cache.getLastResult().getLeftMillis() > 0;
                    MiAntiSdkManager manager = MiAntiSdkManager.this;
                    if (useCachedResult) {
                        // The state is derived from the cache's report count through
                        // MiAntiState.fromInt and read now, not when the posted task runs.
                        final MiAntiState cachedState = MiAntiState.fromInt(manager.reportLimitCache.getReportCount());
                        final ReportResult cachedResult = MiAntiSdkManager.this.reportLimitCache.getLastResult();
                        mainHandler.post(new Runnable() {
                            @Override
                            public final void run() {
                                MiAntiSdkManager.this.reporter.dispatchStateChange(curr, cachedState, cachedResult);
                            }
                        });
                    } else {
                        sharedWatcherOf(manager).startReport(curr);
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public final void run() {
                            if (PatchManager2.invoke(new Object[0], this, null, false, 432, new Class[0], Void.TYPE).success) {
                                return;
                            }
                            AntiAlertNotifier notifier = MiAntiSdkManager.this.reporter;
                            notifier.dispatchStateChange(curr, MiAntiState.STATE_APP_FOREGROUND, new ReportResult(curr));
                        }
                    });
                }
            }
        }
    };

    /**
     * mainHandler is bound to the main looper, so every task posted through it runs on the main
     * thread, whichever thread posts it.
     */
    public MiAntiSdkManager() {
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns true only when the name is not blocked, SdkConfig.antiEnabled is set, the user
     * profile passes the check and the name equals the current foreground name. The activity
     * reporter is started for the name before any check, so it runs even when false is returned;
     * for example, a blocked name starts the reporter and then returns false.
     */
    public final boolean checkRestricted(String name) {
        Object[] args = new Object[1];
        args[0] = name;
        Class[] argTypes = new Class[1];
        argTypes[0] = String.class;
        Class booleanType = Boolean.TYPE;
        InvokeResult result = PatchManager2.invoke(args, this, null, false, 412, argTypes, booleanType);
        if (result.success) {
            return ((Boolean) result.value).booleanValue();
        }
        getActivityWatcher().startReport(name);
        if (isBlocked(name)) {
            return false;
        }
        if (!SdkConfig.antiEnabled) {
            return false;
        }
        boolean antiEnabled;
        InvokeResult enabledResult = PatchManager2.invoke(new Object[0], this, null, false, 423, new Class[0], booleanType);
        if (enabledResult.success) {
            antiEnabled = ((Boolean) enabledResult.value).booleanValue();
        } else {
            UserInfo2 user = instance.userProfile;
            antiEnabled = user != null && (!user.verified || user.adult);
        }

        if (!antiEnabled) {
            return false;
        }
        if (!TextUtils.equals(name, getCurrentName())) {
            return false;
        }
        checkInitialized();
        return true;
    }

    /**
     * This is the static accessor that stateListener uses; with no invoke result it defers to
     * getSharedWatcher, which creates the reporter on the first call.
     */
    public static HeartBeatControl sharedWatcherOf(MiAntiSdkManager manager) {
        InvokeResult result = PatchManager2.invoke(new Object[]{manager}, null, null, true, 428, new Class[]{MiAntiSdkManager.class}, HeartBeatControl.class);
        if (result.success) {
            return (HeartBeatControl) result.value;
        }
        return manager.getSharedWatcher();
    }

    /**
     * Same shape as sharedWatcherOf, but deferring to getActivityWatcher.
     */
    public static HeartBeatControl activityWatcherOf(MiAntiSdkManager manager) {
        InvokeResult result = PatchManager2.invoke(new Object[]{manager}, null, null, true, 429, new Class[]{MiAntiSdkManager.class}, HeartBeatControl.class);
        if (result.success) {
            return (HeartBeatControl) result.value;
        }
        return manager.getActivityWatcher();
    }

    public void setReportCallback(GameExitCallback callback) {
        this.reportCallback = callback;
    }

    /**
     * Delegates to the watcher that init stores, so appStateWatcher must be set before this is
     * called.
     */
    public final String getCurrentName() {
        InvokeResult result = PatchManager2.invoke(new Object[0], this, null, false, 416, new Class[0], String.class);
        if (result.success) {
            return (String) result.value;
        }
        return this.appStateWatcher.getCurrentName();
    }

    /**
     * Membership test on blockedNames; the name must match an entry exactly, since String equality
     * is case-sensitive.
     */
    public final boolean isBlocked(String name) {
        Object[] args = new Object[1];
        args[0] = name;
        Class[] argTypes = new Class[1];
        argTypes[0] = String.class;
        InvokeResult result = PatchManager2.invoke(args, this, null, false, 421, argTypes, Boolean.TYPE);
        if (result.success) {
            return ((Boolean) result.value).booleanValue();
        }
        return this.blockedNames.contains(name);
    }

    /**
     * Starts the anti-addiction watch of this app: the game's activities (through ActivityTracker, on
     * the watcher's own thread), the age gate, and the alerts, whose exit checker decides whether a
     * player may leave when an alert ends the game.
     */
    public final void init(Context context, AntiAlertNotifier.ExitChecker exitChecker) {
        // Only the application context is kept, and that same context is handed to
        // AntiStateChecker, the age gate, the notifier and the watcher.
        this.context = context.getApplicationContext();
        AntiStateChecker.INSTANCE.context = this.context;
        this.ageGate = new TokenUtils(this.context);
        this.reporter = new AntiAlertNotifier(this.context, exitChecker);
        ActivityStateWatcher watcher = new ActivityStateWatcher(this.context);
        // Set before the watcher thread starts, so posted state changes find a listener instead of
        // the exception that getAppStateListener throws when it has none.
        watcher.appStateListener = this.stateListener;
        watcher.startWatcherThread();
        // Assigned last; checkInitialized treats a non-null appStateWatcher as proof that init
        // ran.
        this.appStateWatcher = watcher;
    }

    public final void checkInitialized() {
        // The exception is thrown only when the invoke call fails and no watcher is set; a
        // successful invoke skips the check entirely.
        if (!PatchManager2.invoke(new Object[0], this, null, false, 422, new Class[0], Void.TYPE).success && this.appStateWatcher == null) {
            throw new IllegalStateException("should call MiAntiSDK.init first or use MiAntiSDK.setAppStateWatcher to use your owen !!!");
        }
    }

    /** Stops the looping anti-addiction check, as a move to the background does. */
    public final void reset() {
        // Message 1 is the same one that stateListener removes; neither heartbeat reporter is
        // stopped here.
        AntiStateChecker.INSTANCE.handler.removeMessages(1);
    }

    public final HeartBeatControl getSharedWatcher() {
        InvokeResult result = PatchManager2.invoke(new Object[0], this, null, false, 425, new Class[0], HeartBeatControl.class);
        if (result.success) {
            return (HeartBeatControl) result.value;
        }
        // Locks on the instance so that two threads calling at once share one ReportManager;
        // context must already be set by init.
        synchronized (this) {
            if (this.sharedWatcher == null) {
                this.sharedWatcher = new ReportManager(this.context);
            }
            return this.sharedWatcher;
        }
    }

    public final HeartBeatControl getActivityWatcher() {
        InvokeResult result = PatchManager2.invoke(new Object[0], this, null, false, 426, new Class[0], HeartBeatControl.class);
        if (result.success) {
            return (HeartBeatControl) result.value;
        }
        // Same lazy pattern under the same lock, so the two reporters are never built at the same
        // time.
        synchronized (this) {
            if (this.activityWatcher == null) {
                this.activityWatcher = new HeartBeatReporter(this.context);
            }
            return this.activityWatcher;
        }
    }
}
