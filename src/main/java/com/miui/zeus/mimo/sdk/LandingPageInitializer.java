/*
 * Initializes LandingPageSDK with the Application, as one AppInitializer step.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Application;

import com.miui.zeus.landingpage.sdk.LandingPageSDK;

public class LandingPageInitializer implements AppInitializer{
    @Override
    public void initialize(Application application) {
        LandingPageSDK.init(application);
    }
}
