/*
 * Opens the VIP purchase page as a VIEW intent, in a floating window where the OS version allows,
 * otherwise through ApkutilsKt.jumpGameCenterAppVIPFull. The page URL is built from the BuyVipBean
 * and the current account's uuid, mid and service token. Below API 28 it takes the full-screen
 * path; on 28 to 30 it computes the launch bounds itself. Above 30 it asks a helper class, reached
 * by reflection, for bounds, scale and flags, then queues FreeformStateTask on the background
 * executor. Failures in the reflective steps are only printed and the activity still starts; any
 * other failure falls back to the full-screen page.
 */
package com.cloud.viewmodel.util;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;

import com.zennorio.xianjian.mi.bean.BuyVipBean;
import com.welbenia.common.Constants;
import com.welbenia.common.manager.DrariroAccount;

import com.cloud.mobilecloud.util.AppExecutors;

import java.lang.reflect.Field;
import java.util.List;

import app.util2.AppUtils;

public final class GameCenterLauncher {
    public static void launchVipPage(Context context, BuyVipBean bean, String source, String extra) {
        if (Build.VERSION.SDK_INT < 24) {
            ApkutilsKt.jumpGameCenterAppVIPFull(context, bean);
        } else {
            try {
                ActivityOptions options = ActivityOptions.makeBasic();
                Intent launchIntent = new Intent("android.intent.action.VIEW");
                // FLAG_ACTIVITY_NEW_TASK, which startActivity needs when context is not an
                // Activity.
                launchIntent.addFlags(268435456);
                // FLAG_ACTIVITY_CLEAR_TOP.
                launchIntent.addFlags(67108864);
                // An exception here, for example from a null bean, reaches the outer catch and the
                // full-screen fallback.
                String vipBugUrl = Constants.vipBugUrl(bean.getVipLinkPre(), bean.getMemberSource(), source, extra, DrariroAccount.getInstance().getUuid(), DrariroAccount.getInstance().getMid(), DrariroAccount.getInstance().getServiceToken(), "");
                launchIntent.setData(Uri.parse(vipBugUrl));
                // These stay null and false unless a branch below sets them; with a null rect no
                // launch bounds are applied.
                Rect freeformRect = null;
                boolean forceLandscape = false;
                boolean isPadScreen = false;
                if (Build.VERSION.SDK_INT <= 30) {
                    // Only API 28 to 30 compute bounds here; 24 to 27 jump full screen and return
                    // before any options are used.
                    if (Build.VERSION.SDK_INT >= 28) {
                        // Right half of the screen in landscape, 85% of it in portrait
                        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                        float densityDpi = displayMetrics.densityDpi;
                        float width = displayMetrics.widthPixels;
                        float height = displayMetrics.heightPixels;
                        int left;
                        int top;
                        int right;
                        int bottom;
                        if (width > height) {
                            // The 50dp left inset is converted with densityDpi/160 and rounded by
                            // +0.5: at 480 dpi on 2400x1080 this gives Rect(150, 0, 1200, 1080).
                            left = (int) ((50.0f * densityDpi) / 160.0f + 0.5f);
                            top = 0;
                            right = (int) (width / 2.0f);
                            bottom = (int) height;
                        } else {
                            // Portrait uses a 20dp inset for both left and top: at 480 dpi on
                            // 1080x2400 this gives Rect(60, 60, 918, 2040).
                            left = (int) ((20.0f * densityDpi) / 160.0f + 0.5f);
                            top = left;
                            right = (int) (width * 0.85);
                            bottom = (int) (height * 0.85);
                        }
                        freeformRect = new Rect(left, top, right, bottom);
                    } else {
                        ApkutilsKt.jumpGameCenterAppVIPFull(context, bean);
                        return;
                    }
                } else {
                    try {
                        // With no matching activity this is null and the landscape check is
                        // skipped, but the windowing mode and rect calls below still run.
                        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(launchIntent, 0);
                        if (resolveInfo != null) {
                            Field declaredField = Class.forName("android.util.MiuiMultiWindowAdapter").getDeclaredField("FORCE_LANDSCAPE_APPLICATION");
                            declaredField.setAccessible(true);
                            List<?> mForceLandscape = (List<?>) declaredField.get(null);
                            int orientation = resolveInfo.activityInfo.screenOrientation;
                            // 0, 6, 8 and 11 are the landscape, sensor-landscape,
                            // reverse-landscape and user-landscape ActivityInfo orientations; a
                            // listed package forces landscape as well.
                            if ((orientation == 0 || orientation == 6 || orientation == 8 || orientation == 11) || mForceLandscape.contains("com.xiaomi.gamecenter")) {
                                forceLandscape = true;
                            }
                        }
                        AppUtils.invokeInstanceMethod(options, "setLaunchWindowingMode", new Class[]{Integer.TYPE}, 5);
                        isPadScreen = ((Boolean) AppUtils.invokeStaticMethod(Class.forName("android.util.MiuiMultiWindowUtils"), "isPadScreen", new Class[]{Context.class}, context)).booleanValue();
                        if (isPadScreen) {
                            // Pad screens get a custom rect from the helper; other screens get the
                            // standard freeform rect, both told whether landscape is forced.
                            freeformRect = (Rect) AppUtils.invokeStaticMethod(Class.forName("android.util.MiuiMultiWindowUtils"), "getCustomFreeformRect", new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE, String.class}, context, 10, 10, Boolean.valueOf(forceLandscape), "com.xiaomi.gamecenter");
                        } else {
                            freeformRect = (Rect) AppUtils.invokeStaticMethod(Class.forName("android.util.MiuiMultiWindowUtils"), "getFreeformRect", new Class[]{Context.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, String.class}, context, false, false, Boolean.valueOf(forceLandscape), "com.xiaomi.gamecenter");
                        }
                    } catch (Exception e) {
                        // A failure at any step leaves freeformRect as far as it got, often null,
                        // and the launch continues without bounds.
                        e.printStackTrace();
                    }
                }
                if (freeformRect != null) {
                    options.setLaunchBounds(freeformRect);
                }
                // Only above API 30 are the extra flag, scale and pad settings applied.
                if (Build.VERSION.SDK_INT > 30) {
                    try {
                        AppUtils.invokeInstanceMethod(options, "setMiuiConfigFlag", new Class[]{Integer.TYPE}, 2);
                        AppUtils.findInjectorMethod(options);
                        // If this class is absent the lookup throws, skipping the scale, pad
                        // settings and background task below.
                        Class.forName("android.app.ActivityOptions$ActivityOptionsInjector");
                        Object activityOptionsInjector = AppUtils.invokeInstanceMethod(options, "getActivityOptionsInjector", null);
                        // The scale is taken from the helper using the same forceLandscape value
                        // that chose the rect.
                        AppUtils.invokeInstanceMethod(activityOptionsInjector, "setFreeformScale", new Class[]{Float.TYPE}, new Object[]{AppUtils.invokeStaticMethod(Class.forName("android.util.MiuiMultiWindowUtils"), "getOriFreeformScale", new Class[]{Context.class, Boolean.TYPE}, context, Boolean.valueOf(forceLandscape))});
                        if (isPadScreen) {
                            AppUtils.invokeStaticMethod(Class.forName("android.util.MiuiMultiWindowUtils"), "getFreeFormAccessibleAreaOnPad", new Class[]{Context.class}, context);
                            AppUtils.invokeInstanceMethod(activityOptionsInjector, "setUseCustomLaunchBounds", new Class[]{Boolean.TYPE}, true);
                        }
                        // Runs FreeformStateTask off the calling thread after the options are set
                        // up.
                        AppExecutors.getBackground().execute(new FreeformStateTask());
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                } else {
                    try {
                        // On API 28 to 30 the same mode 5 is set through a public method lookup;
                        // if that fails, the bounds set above still apply.
                        ActivityOptions.class.getMethod("setLaunchWindowingMode", Integer.TYPE).invoke(options, 5);
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
                // Starts with whatever options succeeded; an exception here falls back to the
                // full-screen page.
                context.startActivity(launchIntent, options.toBundle());
            } catch (Exception e4) {
                e4.printStackTrace();
                ApkutilsKt.jumpGameCenterAppVIPFull(context, bean);
            }
        }
    }
}
