/*
 * Static per-process cache of device facts: platform type, OAID, MIUI version code, screen size
 * class and a MIUI check. Platform type, OAID and version code are looked up on first call and
 * then served from volatile fields. A loaded flag blocks a repeat lookup even when the first one
 * came back empty. Screen size and the MIUI check are worked out again on every call.
 */
package com.xiaomi.tinygame.base.utils;

import android.content.res.Configuration;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.xiaomi.tinygame.tracker.Tracker;

import miuix.core.util.SystemProperties;

import device.DeviceTypeProvider;

public final class DeviceInfo2 {

    /**
     * -1 means not yet loaded. platformTypeLoaded stops a second lookup even when the provider
     * itself returns -1.
     */
    public static volatile int platformType = -1;
    public static volatile boolean platformTypeLoaded;

    public static volatile String oaidCache = "";
    public static volatile boolean oaidLoaded;

    public static volatile int screenSizeType = -1;
    public static volatile String miuiVersionCode = "";
    public static volatile boolean miuiVersionLoaded;

    public static int getPlatformType() {
        if (platformType == -1 && !platformTypeLoaded) {
            platformType = DeviceTypeProvider.getPlatformType();
            platformTypeLoaded = true;
        }
        return platformType;
    }

    public static String getOaid() {
        // Once the flag is set, a null or empty OAID is not fetched again; a null is returned as
        // "".
        if (TextUtils.isEmpty(oaidCache) && !oaidLoaded) {
            oaidCache = Tracker.getOaidString(Utils.getApp());
            oaidLoaded = true;
        }
        return oaidCache == null ? "" : oaidCache;
    }

    /**
     * Recomputes from the current configuration on each call, so it follows configuration changes;
     * screenSizeType only keeps the last result. Example: a smallest width of 411dp gives 0, 600dp
     * gives 1 and 320dp gives 2.
     */
    public static int getScreenSizeType() {
        try {
            Configuration configuration = Utils.getApp().getResources().getConfiguration();
            int w = configuration.smallestScreenWidthDp;
            if (w >= 600) {
                // large screen
                screenSizeType = 1;
            } else if (w < 360) {
                // small screen
                screenSizeType = 2;
            } else {
                // normal
                screenSizeType = 0;
            }
            return screenSizeType;
        } catch (Throwable ignore) {
        }
        // Any failure while reading the configuration reports a normal screen.
        return 0;
    }

    public static String getMiuiVersionCode() {
        if (TextUtils.isEmpty(miuiVersionCode) && !miuiVersionLoaded) {
            miuiVersionCode = SystemProperties.get("ro.miui.ui.version.code");
            miuiVersionLoaded = true;
        }
        return miuiVersionCode;
    }

    public static boolean isSmallScreen() {
        return getScreenSizeType() == 2;
    }

    public static boolean isLargeScreen() {
        return getScreenSizeType() == 1;
    }

    /**
     * Not cached: both properties are read afresh, and a non-empty value in either one counts as
     * MIUI.
     */
    public static boolean isMiui() {
        String miui7Prop = SystemProperties.get("ro.mi.os.version.code", "");
        String miui6Prop = SystemProperties.get("ro.miui.ui.version.code", "");
        return !TextUtils.isEmpty(miui7Prop) || !TextUtils.isEmpty(miui6Prop);
    }
}
