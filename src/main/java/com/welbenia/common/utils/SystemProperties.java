package com.welbenia.common.utils;

import android.os.Build;

/** Reads system properties for the device info; a property that can't be read is "". */
public final class SystemProperties {

    private SystemProperties() {
    }

    public static String getProperty(String key) {
        return miuix.core.util.SystemProperties.get(key, "");
    }

    /** A development (weekly) build: its incremental version is a bare "x.y.z" number. */
    public static boolean isDevelopBuild() {
        String incremental = Build.VERSION.INCREMENTAL;
        return incremental != null && incremental.matches("\\d+\\.\\d+\\.\\d+(-internal)?");
    }
}
