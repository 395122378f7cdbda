/*
 * Passes the application object to DiskCacheManager.init during initialization; nothing else
 * happens here.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Application;

public final class AppInitializer2 implements AppInitializer {

    @Override
    public void initialize(Application context) {
        DiskCacheManager.init(context);
    }
}
