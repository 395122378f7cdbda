/*
 * Registers the ActivityTracker singleton with the Application when this initializer runs.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Application;

public class ApplicationInitializer implements AppInitializer {
    @Override
    public void initialize(Application application) {
        ActivityTracker.getInstance().register(application);
    }
}
