/*
 * Callback contract that receives the Application so an implementation can run its setup against
 * it.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Application;

public interface AppInitializer {

    void initialize(Application application);
}
