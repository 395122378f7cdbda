package com.miui.zeus.mimo.sdk;

import android.app.Application;

import com.miui.zeus.safe.sdk.MSafeHelper;

/**
 * Startup hook that hands the Application to MSafeHelper.init.
 */
public class SafeSdkInitializer implements AppInitializer {
    @Override
    public void initialize(Application application) {
        MSafeHelper.init(application);
    }
}
