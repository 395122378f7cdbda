/*
 * Reports whether the device is MIUI by reading a system property through reflection on
 * android.os.SystemProperties, caching the answer after the first call.
 */
package com.miui.webkit_api.util;

import android.text.TextUtils;

import java.lang.reflect.Method;

public class MiuiDetector {

    /**
     * Stays null if the reflective lookup fails, in which case every property read yields null and
     * isMiui returns false.
     */
    private static Method systemPropertiesGet;

    static {
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            systemPropertiesGet = systemPropertiesClass.getMethod("get", String.class);
        } catch (Exception ignored) {

        }
    }

    /**
     * Null until the first isMiui call; afterwards holds the cached result.
     */
    private static Boolean cachedMiui;

    public static boolean isMiui() {
        if (cachedMiui != null) {
            return cachedMiui;
        } else if (TextUtils.isEmpty(getSystemProperty(""))) {
            cachedMiui = false;
            return cachedMiui;
        }
        cachedMiui = true;
        return cachedMiui;
    }

    private static String getSystemProperty(String key) {
        try {
            if (systemPropertiesGet != null) {
                return String.valueOf(systemPropertiesGet.invoke(null, key));
            }
        } catch (Exception ignored) {
        }

        return null;
    }
}
