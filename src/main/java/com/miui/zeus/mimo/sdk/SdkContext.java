/*
 * Static home for SDK-wide state: init stores the application context and a random session id once
 * each, then starts the modules. A main-thread Handler exists from class load, and a background
 * Handler is created on first request.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.UUID;

import mimo_1011.xorcodec.XorCodec;

public final class SdkContext {
    private static String sessionId;
    private static Context appContext;
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Handler workHandler;

    public static void init(@NonNull Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = UUID.randomUUID().toString();
        }

        // Runs on every init call; the cast requires getApplicationContext to return an
        // Application.
        ModuleLoader.initModules((Application) appContext);
    }

    public static Handler getWorkHandler() {
        if (workHandler == null) {
            // Double-checked creation builds one HandlerThread named with the package name. It
            // needs init to have run first, because appContext is read here.
            synchronized (SdkContext.class) {
                if (workHandler == null) {
                    HandlerThread handlerThread = new HandlerThread(XorCodec.decode(new byte[]{}, "") + appContext.getPackageName());
                    if (!handlerThread.isAlive()) {
                        handlerThread.start();
                    }
                    workHandler = new Handler(handlerThread.getLooper());
                }
            }
        }
        return workHandler;
    }

    public static Context getAppContext() {
        return appContext;
    }

    private SdkContext() {
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }
}
