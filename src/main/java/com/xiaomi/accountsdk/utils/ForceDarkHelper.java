package com.xiaomi.accountsdk.utils;

import android.os.Build;
import android.webkit.WebSettings;

/**
 * Sets a web view's force-dark mode where the system has it (Android 10 and later).
 */
public final class ForceDarkHelper {

    private ForceDarkHelper() {
    }

    public static void setForceDark(WebSettings settings, int mode) {
        if (settings != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            settings.setForceDark(mode);
        }
    }
}
