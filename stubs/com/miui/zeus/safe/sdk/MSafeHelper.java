// Stand-in for the ad SDK's security helper (vendor SDK, not served): called members only.
package com.miui.zeus.safe.sdk;

import android.app.Application;

public final class MSafeHelper {
    private static Application application;

    private MSafeHelper() {
    }

    public static void init(Application app) {
        application = app;
    }
}
