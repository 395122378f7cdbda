/*
 * Runs application startup initializers. A fixed list of AppInitializer classes is built lazily,
 * and initModules instantiates each one through its no-argument constructor and calls initialize
 * with the Application, in list order. A class that fails to instantiate, or whose initialize
 * throws, is skipped without any report, and the remaining ones still run.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Application;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mimo_1011.xorcodec.XorCodec;

public class ModuleLoader {
    private static List<Class<? extends AppInitializer>> moduleClasses;
    private static final String tagName = XorCodec.decodeString(new byte[]{}, "");

    /**
     * The list is built on the first call and reused after that. The add order is the run order,
     * so moving an entry changes when its setup happens relative to the others.
     */
    private static List<Class<? extends AppInitializer>> getModuleClasses() {
        if (moduleClasses == null) {
            moduleClasses = new ArrayList();
            moduleClasses.add(SdkInitializer.class);
            moduleClasses.add(DebugSwitchManager.class);
            moduleClasses.add(AppGlobalInitializer.class);
            moduleClasses.add(ApplicationInitializer.class);
            moduleClasses.add(AppInitializer2.class);
            moduleClasses.add(PackageReceiverRegistrar.class);
            moduleClasses.add(ActionReceiverRegistrar.class);
            moduleClasses.add(MimoSdkInitializer.class);
            moduleClasses.add(LandingPageInitializer.class);
            moduleClasses.add(SafeSdkInitializer.class);
        }
        return moduleClasses;
    }

    public static void initModules(@NonNull Application application) {
        AppInitializer appInitializer;
        Iterator<Class<? extends AppInitializer>> it = getModuleClasses().iterator();
        while (it.hasNext()) {
            Class<? extends AppInitializer> moduleClass = it.next();
            if (moduleClass != null) {
                try {
                    // newInstance needs an accessible no-argument constructor; any failure leaves
                    // appInitializer null, so that class is skipped.
                    appInitializer = moduleClass.newInstance();
                } catch (Exception e) {
                    appInitializer = null;
                }
                if (appInitializer != null) {
                    try {
                        appInitializer.initialize(application);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }
}
