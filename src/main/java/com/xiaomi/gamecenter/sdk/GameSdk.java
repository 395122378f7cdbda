package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;

import java.lang.ref.WeakReference;

import app.patch2.ActionCallback;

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

    public boolean showToolBar;

    /** Keeps the application context and a main-thread handler, then reports init as finished. */
    public GameSdk(Context context, ActionCallback callback) {
        appContext = context.getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());
        callback.onCancel();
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
