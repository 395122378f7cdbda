/*
 * Stores the Application as the context that AppGlobal provides, as one AppInitializer step.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Application;

import com.market.sdk.utils.AppGlobal;

public class AppGlobalInitializer implements AppInitializer{
    @Override
    public void initialize(Application application) {
        AppGlobal.setContext(application);
    }
}
