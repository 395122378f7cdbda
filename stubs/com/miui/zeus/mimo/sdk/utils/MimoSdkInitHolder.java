// Stand-in for a class of the MiMo ad SDK (vendor SDK, not served by any registry): only the members its callers use.
// Holds the SDK's debug and staging switches; both start off.
package com.miui.zeus.mimo.sdk.utils;

import com.miui.zeus.mimo.sdk.SdkConstants2;

public final class MimoSdkInitHolder {
    private static volatile boolean debugOn;
    private static volatile boolean stagingOn;

    private MimoSdkInitHolder() {
    }

    public static boolean isDebugOn() {
        return debugOn;
    }

    public static void setDebugOnSetting(boolean on) {
        debugOn = on;
    }

    public static boolean isStagingOn() {
        return stagingOn;
    }

    public static String getVersionName() {
        return String.valueOf(SdkConstants2.VERSION_CODE);
    }
}
