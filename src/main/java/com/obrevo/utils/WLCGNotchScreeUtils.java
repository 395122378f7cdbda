/*
 * Detects a display notch and estimates its height in pixels. It uses the platform cutout API on
 * Android P and later, and brand-specific checks on older versions. getNotchHeight ties these
 * together. On P and later it asks controlView whether the cutout has bounding rects, reads the
 * safe insets, and falls back to getNotchSize when that gives 0. Below P it uses getDeviceBrand's
 * brand-specific check and then getNotchSize. Brands are matched by substring of the upper-cased
 * Build.BRAND in a fixed order. The reflective and feature-based checks return false or 0 when the
 * vendor API is missing. initState separately sizes a status bar placeholder.
 */
package com.obrevo.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;

import com.obrevo.utils.log.WLLog;

import java.lang.reflect.Method;

public final class WLCGNotchScreeUtils {
    public static final int ROUNDED_IN_SCREEN_VOIO = 0x00000008;
    /**
     * Feature id passed to FtFeature.isFeatureSupport in hasNotchInScreenAtVivo.
     */
    public static final int NOTCH_IN_SCREEN_VOIO = 0x00000020;

    public static final int DEVICE_BRAND_OPPO = 1; //OPPO品牌
    public static final int DEVICE_BRAND_HUAWEI = 2; //华为品牌
    public static final int DEVICE_BRAND_VIVO = 3; //VIVO品牌
    public static final int DEVICE_BRAND_XIAOMI = 4; //小米品牌

    /**
     * The context must be an Activity, or the cast throws ClassCastException. The result is true
     * only on API 28 and later, when root insets exist and the cutout has at least one bounding
     * rect. Root insets are null before the decor view is attached, so calling this too early
     * gives false.
     */
    public static boolean controlView(Context context) {
        final Activity activity = (Activity) (context);
        View decorView = activity.getWindow().getDecorView();
        if (decorView != null) {
            final int apiLevel = Build.VERSION.SDK_INT;
            WindowInsets rootWindowInsets = decorView.getRootWindowInsets();
            if (rootWindowInsets == null) {
                return false;
            }

            if (apiLevel >= 28) {
                DisplayCutout displayCutout = rootWindowInsets.getDisplayCutout();
                if (displayCutout != null) {
                    if (displayCutout.getBoundingRects() != null && displayCutout.getBoundingRects().size() > 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean getDeviceBrand(Context context) {
        // Order matters because matching uses contains: any brand containing "MI", such as XIAOMI
        // or REDMI, reaches the last branch, but only after the HUAWEI, HONOR, OPPO and VIVO
        // checks.
        String deviceBrand = Build.BRAND.trim().toUpperCase();
        if (deviceBrand.contains("HUAWEI") || deviceBrand.contains("HONOR")) { // 华为
            WLLog.d("device brand", "HUAWEI");
            return hasNotchInScreenAtHuawei(context);
        } else if (deviceBrand.contains("OPPO")) { // OPPO
            WLLog.d("device brand", "OPPO");
            return hasNotchInScreenAtOppo(context);
        } else if (deviceBrand.contains("VIVO")) { // VIVO
            WLLog.d("device brand", "VIVO");
            return hasNotchInScreenAtVivo(context);
        } else if (deviceBrand.contains("MI")) {
            WLLog.d("device brand", "MI");
            return hasNotchInScreenAtXIAOMI(context);
        } else { // 其他品牌手机
            return false;
        }
    }

    /**
     * 获取liu海屏的实际高度
     */
    public static int getNotchHeight(Context context) {
        // 0 means no notch was found or no height could be read.
        int height = 0;

        /**
         * 先判断高度
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (controlView(context)) {
                // A cutout can be reported while both safe insets are 0, and in that case the
                // brand-specific sizes are used instead.
                height = getNotchSizeForAndroidP(context);
                if (height == 0) {
                    height = getNotchSize(context);
                }
            }
        } else {
            if (getDeviceBrand(context)) {
                height = getNotchSize(context);
            }
        }
        return height;
    }

    /**
     * 按品牌获取刘海高度
     */
    public static int getNotchSize(Context context) {
        String deviceBrand = Build.BRAND.trim().toUpperCase();
        int[] ret = new int[]{0, 0};
        if (deviceBrand.contains("HUAWEI") || deviceBrand.contains("HONOR")) { // 华为
            WLLog.d("device brand", "HUAWEI");
            return getNotchSizeAtHuawei(context);
        } else if (deviceBrand.contains("OPPO")) { // OPPO
            WLLog.d("device brand", "OPPO");
            return getNotchSizeAtOppo();
        } else if (deviceBrand.contains("VIVO")) { // VIVO
            WLLog.d("device brand", "VIVO");
            return getNotchSizeAtVivo(context);
        } else if (deviceBrand.contains("MI")) {
            WLLog.d("device brand", "MI");
            return getNotchSizeAtXiaoMi(context);
        } else { // 其他品牌手机
            // Other brands return ret[1], which is 0.
            return ret[1];
        }
    }

    /**
     * 华为手机判断是否有刘海屏
     */
    public static boolean hasNotchInScreenAtHuawei(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            // The vendor class is loaded by name, so on devices without it the exception is
            // printed and false is returned.
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
            WLLog.d("NotchScreenUtil", "this Huawei device has notch in screen？" + ret);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 小米手机判断是否有刘海屏
     */
    public static boolean hasNotchInScreenAtXIAOMI(Context context) {
        Integer ret = 0;
        try {
            ClassLoader cl = context.getClassLoader();
            Class<?> systemProperties = cl.loadClass("android.os.SystemProperties");
            //参数类型
            Class<?>[] paramTypes = new Class<?>[2];
            paramTypes[0] = String.class;
            paramTypes[1] = int.class;
            Method getInt = systemProperties.getMethod("getInt", paramTypes);
            //参数
            Object[] params = new Object[2];
            // Reads the system property through the hidden SystemProperties.getInt with a default
            // of 0. Only the value 1 counts as a notch, IllegalArgumentException is rethrown, and
            // any other failure counts as 0.
            params[0] = new String("ro.miui.notch");
            params[1] = 0;
            ret = (Integer) getInt.invoke(systemProperties, params);
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception e) {
            ret = 0;
        }
        return ret == 1;
    }

    public static boolean hasNotchInScreenAtOppo(Context context) {
        // On OPPO the check is a package manager system feature flag, not reflection.
        boolean ret = context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        WLLog.d("NotchScreenUtil", "this OPPO device has notch in screen？" + ret);
        return ret;
    }

    public static boolean hasNotchInScreenAtVivo(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class ftFeature = cl.loadClass("android.util.FtFeature");
            Method get = ftFeature.getMethod("isFeatureSupport", int.class);
            ret = (boolean) get.invoke(ftFeature, NOTCH_IN_SCREEN_VOIO);
            WLLog.d("NotchScreenUtil", "this VIVO device has notch in screen？" + ret);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static int getNotchSizeAtHuawei(Context context) {
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            // The method returns an int array, and index 1 is used as the height. On failure the
            // default {0, 0} gives 0.
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret[1];
    }

    public static int getNotchSizeAtOppo() {
        // A fixed pixel count that is not scaled by screen density, unlike the VIVO size.
        return 80;
    }

    public static int getNotchSizeAtVivo(Context context) {
        // Converts 32 dp to pixels; at density 3.0 that is 96.
        return dp2px(context, 32);
    }

    public static int getNotchSizeAtXiaoMi(Context context) {
        int ret = 0;
        // Looks up the platform dimen resource "notch_height". If the resource is absent, the id
        // is 0 and the result stays 0.
        int resourceId = context.getResources().getIdentifier("notch_height", "dimen", "android");
        if (resourceId > 0) {
            ret = context.getResources().getDimensionPixelSize(resourceId);
        }
        return ret;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static int getNotchSizeForAndroidP(Context context) {
        int ret = 0;
        // The context is cast to Activity. getDisplayCutout needs P, so the level is checked at
        // run time even though the annotation names M.
        WindowInsets rootWindowInsets = ((Activity)(context)).getWindow().getDecorView().getRootWindowInsets();
        if (rootWindowInsets != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            DisplayCutout displayCutout = rootWindowInsets.getDisplayCutout();
            if (displayCutout != null) {
                if (displayCutout.getBoundingRects() != null && displayCutout.getBoundingRects().size() > 0) {
                    //宽度
                    if (displayCutout.getSafeInsetLeft() > 0) {
                        ret = displayCutout.getSafeInsetLeft();
                    } else {
                        //高度
                        if (displayCutout.getSafeInsetTop() > 0) {
                            ret = displayCutout.getSafeInsetTop();
                        }
                    }
                }
            }

        }
        return ret;
    }

    public static int dp2px(Context context, int dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel instead of truncating. For example, 15 dp at
        // density 1.5 gives 22.5, which rounds to 23.
        return (int) (dp * scale + 0.5);
    }

    /**
     * 将状态栏占位布局的高度设为状态栏高度
     */
    public static void initState(Activity act, LinearLayout llBar) {
        // The placeholder is made visible and given the status bar's height. The cast needs
        // llBar's layout params to be LinearLayout.LayoutParams.
        llBar.setVisibility(View.VISIBLE);
        int statusBarHeight = WLCGScreenUtils.getStatusBarHeight(act);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llBar.getLayoutParams();
        layoutParams.height = statusBarHeight;
        llBar.setLayoutParams(layoutParams);
    }
}
