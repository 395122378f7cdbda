/*
 * Static helpers that return the service version and the top activity, and dismiss a dialog. Each
 * helper offers its call first to a static patch entry, then, when host is set, to a second entry
 * on host cast to NoOpCallback. Only when both decline does it fall back to the device version,
 * the tracked top activity or ActivityTracker.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import zenvario.control.AntiSdkFacade;
import app.hook.InvokeResult;
import app.hook.PatchManager2;
import app.patch2.DeviceInfo2;
import lifecycle.ActivityTracker;

public final class SdkActivityHelper {
    /**
     * When set, this must be a NoOpCallback. While it is null the version is 0, the top activity
     * is null and no dialog is dismissed.
     */
    public static ActivityHost host;

    public static long getServiceVersion() {
        // a loaded patch may handle the call instead of the body below
        InvokeResult result = PatchManager2.invoke(
                new Object[]{}, null, null, true, 343,
                new Class[]{}, Long.TYPE);
        if (result.success) return (Long) result.value;
        // Without a host the result is 0, and the device is not asked for its version code.
        if (host == null) return 0L;
        // host must be a NoOpCallback; any other implementation throws ClassCastException here.
        NoOpCallback impl = (NoOpCallback) host;
        result = PatchManager2.invoke(
                new Object[]{}, impl, null, false, 202,
                new Class[]{}, Long.TYPE);
        if (result.success) return (Long) result.value;
        return DeviceInfo2.getGameCenterVersionCode(GameSdk.appContext);
    }

    public static void dismissDialog() {
        InvokeResult result = PatchManager2.invoke(
                new Object[]{}, null, null, true, 345,
                new Class[]{}, Void.TYPE);
        if (result.success) return;
        // Without a host nothing is dismissed, not even through ActivityTracker.
        if (host != null) {
            NoOpCallback impl = (NoOpCallback) host;
            result = PatchManager2.invoke(
                    new Object[]{}, impl, null, false, 204,
                    new Class[]{}, Void.TYPE);
            if (result.success) return;
            ActivityTracker.INSTANCE.dismissDialog();
        }
    }

    public static Activity getTopActivity() {
        InvokeResult result = PatchManager2.invoke(
                new Object[]{}, null, null, true, 344,
                new Class[]{}, Activity.class);
        if (result.success) return (Activity) result.value;
        if (host == null) return null;
        NoOpCallback impl = (NoOpCallback) host;
        result = PatchManager2.invoke(
                new Object[]{}, impl, null, false, 203,
                new Class[]{}, Activity.class);
        if (result.success) return (Activity) result.value;
        // top activity, unless it is finishing or destroyed
        Activity top = AntiSdkFacade.getTopActivity();
        if (top == null) return null;
        boolean destroyed = top.isDestroyed();
        // Example: when the top activity is finishing, the result is null rather than an activity
        // whose window is going away.
        if (top.isFinishing() || destroyed) return null;
        return top;
    }

    public interface ActivityHost {
    }
}
