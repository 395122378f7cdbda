package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.xiaomi.gamecenter.sdk.account.DrariroAccountProps;
import com.xiaomi.gamecenter.sdk.entry.LoginType;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;

import java.lang.ref.WeakReference;

import app.executor2.ThreadPools;
import app.patch2.ActionCallback;
import app.patch2.LoginAccountTask;
import app.patch2.LoginCallback;
import app.patch2.MiLoginHelper;
import app.patch2.VisitorTimeLeftChecker;
import app.session.Session;
import app.ui.darkmode.PackageInfoCache;
import app.watch.MiAntiSdkManager;
import lifecycle.ActivityTracker;

/**
 * The game-center SDK's state in this process: the one instance, the application context, the
 * game's registration and signed-in account, the top activity and the crash notice of the last
 * init.
 */
public final class GameSdk {
    public static volatile GameSdk instance;
    public static Context appContext;
    public static Handler mainHandler;
    public static MiAppInfo appInfo;
    public static MiAppEntry appEntry;
    public static WeakReference<Activity> topActivityRef;
    public static SdkInitResult.CrashNotice crashNotice;
    public static boolean floatEnabled;
    public static final LoginStatus loginStatus = new LoginStatus();
    /** The callback of the last login call, handed on when the login page switches the account type. */
    public static LoginCallback loginCallback;
    /** Held while a login call runs and its account is stored. */
    public static final Object loginLock = new Object();
    /** Whether the last login returned an account. */
    public static volatile boolean loggedIn;
    /** Set when the user asked to sign in again after a bind error on a device without the cloud service. */
    public static volatile boolean reloginRequested;

    public boolean showToolBar;
    /** Told when the SDK exits, so that a caller still waiting for a login hears of it; one at a time. */
    private Runnable exitListener;

    /**
     * Keeps the application context and a main-thread handler, follows the game's activities, sets
     * up the game's registration and the packages' account types, starts the anti-addiction watch,
     * then reports init as finished.
     */
    public GameSdk(Context context, ActionCallback callback) {
        appContext = context.getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());
        // The SDK follows the game's activities (its login checks that one is open).
        if (appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(ActivityTracker.INSTANCE);
        }
        // The game's registration. The tree names no app id: it is the setting gamecenter.sdk.appId,
        // "0" when unset.
        if (appInfo == null) {
            MiAppInfo info = new MiAppInfo();
            info.appId = System.getProperty("gamecenter.sdk.appId", "0");
            appInfo = info;
        }
        // The packages' account types, which LoginAccount reads to find a game's token file.
        PackageInfoCache.instance = new PackageInfoCache(appContext);
        // The anti-addiction watch; its alerts ask the visitor-time check before letting a player out.
        MiAntiSdkManager.instance.init(appContext, new VisitorTimeLeftChecker());
        // the host of the SDK's static activity helpers (top activity, dismissing its screens, isAdult)
        SdkActivityHelper.host = new NoOpCallback();
        callback.onCancel();
    }

    /**
     * Readies the SDK for work from this context (a screen about to sign in, or the SDK's init
     * service): keeps the application context and a main-thread handler.
     */
    public void init(Context context) {
        appContext = context.getApplicationContext();
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * Whether accounts come from the game-center app's service (its account props in the session)
     * rather than from the SDK's own login page and token file: only while that service is bound.
     */
    public static boolean usesGameCenterService() {
        return SDKConnection.a() == SDKConnection.CONNECTED;
    }

    /** Whether the activity has the window focus, that is, the user sees it now. */
    public static boolean hasFocus(Activity activity) {
        return activity != null && activity.hasWindowFocus();
    }

    public void registerExitListener(Runnable listener) {
        this.exitListener = listener;
    }

    /**
     * Signs the player in and reports to callback: through the game-center app's service while it
     * is bound, else on the SDK's own login page (which blocks its worker until the page answers).
     * accountType names the account to use (wechat, weibo), or null for the default.
     */
    public void login(Activity activity, LoginCallback callback, String accountType) {
        loginCallback = callback;
        loginStatus.inProgress = true;
        if (usesGameCenterService()) {
            MiLoginHelper.loginByService(activity, callback, LoginType.LOGIN, accountType, System.currentTimeMillis());
        } else {
            ThreadPools.getInstance().fixedExecutor.execute(new LoginAccountTask(activity, callback));
        }
    }

    /** Forgets the signed-in account, as after the service reported it gone. */
    public void clearAccount() {
        loggedIn = false;
        if (appInfo != null) {
            appInfo.setAccount(null);
        }
        Session.getInstance().update(null);
    }

    /** The signed-in player's user id as text; null without an account. */
    public String getUserId() {
        MiAccountInfo account = getAccount();
        return account == null ? null : String.valueOf(account.getUid());
    }

    /** The account props that the game-center service holds for the player; null when it holds none or is not bound. */
    public DrariroAccountProps readAccountProps() {
        IGameCenterSDK service = SDKConnection.i();
        if (service == null) {
            return null;
        }
        try {
            return service.getAccountProps();
        } catch (RemoteException e) {
            return null;
        }
    }

    public String getAppId() {
        return appInfo == null ? null : appInfo.getAppId();
    }

    public MiAccountInfo getAccount() {
        return appInfo == null ? null : appInfo.getAccount();
    }

    public static final class LoginStatus {
        public volatile boolean inProgress;
    }
}
