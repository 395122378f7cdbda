/*
 * Initialization step that only starts the popup manager's queue and does not use the Application.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Application;

public class MimoSdkInitializer implements AppInitializer {
    @Override // com.miui.zeus.mimo.sdk.AppInitializer
    public void initialize(Application app) {
        PopupManager.getInstance().runPopupQueue();
    }
}
