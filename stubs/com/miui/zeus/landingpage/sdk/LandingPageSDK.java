// Stand-in for the ad landing-page SDK (vendor SDK, not served; ad services are not rebuilt): called members only.
package com.miui.zeus.landingpage.sdk;

import android.app.Application;

public final class LandingPageSDK {
    private static Application application;

    private LandingPageSDK() {
    }

    public static void init(Application app) {
        application = app;
    }
}
