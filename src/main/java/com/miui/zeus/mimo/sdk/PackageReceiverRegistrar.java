/*
 * Registers a PackageInstallReceiver on the Application for two package actions, filtered by one
 * data scheme, and does the work on ThreadPools2.executor rather than on the caller's thread. A
 * static flag shared by all instances makes later initialize calls skip registration once it has
 * been set.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Application;
import android.content.IntentFilter;

import mimo_1011.xorcodec.XorCodec;

public class PackageReceiverRegistrar implements AppInitializer {
    private static boolean registered = false;

    public static boolean setRegistered(boolean value) {
        registered = value;
        return value;
    }

    public static boolean isRegistered() {
        return registered;
    }

    @Override
    public void initialize(final Application app) {
        ThreadPools2.executor.execute(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                if (!PackageReceiverRegistrar.isRegistered()) {
                    // The flag is set before the receiver is registered, so it stays true even if
                    // registerReceiver throws.
                    PackageReceiverRegistrar.setRegistered(true);
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(XorCodec.decodeString(new byte[]{}, ""));
                    intentFilter.addAction(XorCodec.decodeString(new byte[]{}, ""));
                    intentFilter.addDataScheme(XorCodec.decodeString(new byte[]{}, ""));
                    app.registerReceiver(new PackageInstallReceiver(), intentFilter);
                }
            }
        });
    }
}
