/*
 * Application start-up hook whose only work is registering the shared crash handler.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Application;

public class SdkInitializer implements AppInitializer
{
    @Override
    public void initialize(final Application application) {
        MimoCrashHandler.getInstance().register();
    }
}
