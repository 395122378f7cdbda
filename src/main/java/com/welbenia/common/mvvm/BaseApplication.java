package com.welbenia.common.mvvm;

import android.app.Application;

/**
 * Holder of the cloud plugin's application: the host hands its Application in through
 * {@link #setINSTANCE} when the plugin starts.
 */
public final class BaseApplication {

    public static Application INSTANCE;

    private BaseApplication() {
    }

    public static void setINSTANCE(Application application) {
        INSTANCE = application;
    }
}
