/*
 * Registers a broadcast receiver for one action once per process, doing the registration on a
 * background executor. When a matching broadcast arrives, the receiver passes a call to
 * DiagnosisHelper.cancel to the same executor. The static flag read and written through
 * isRegistered and setRegistered makes later initialize calls skip registration.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.miui.zeus.jni.NativeUtils;

import mimo_1011.xorcodec.XorCodec;

public class ActionReceiverRegistrar implements AppInitializer {
    private static final String primaryText = XorCodec.decodeString(new byte[]{}, "");
    private static final String secondaryText = XorCodec.decodeString(new byte[]{}, "");
    /**
     * Process-wide flag; once it is set to true, nothing here sets it back.
     */
    private static boolean registered = false;


    public static boolean isRegistered() {
        return registered;
    }

    /**
     * Returns the value it just stored, so a caller can set the flag and test it in one
     * expression.
     */
    public static boolean setRegistered(boolean registered) {
        ActionReceiverRegistrar.registered = registered;
        return registered;
    }

    @Override
    public void initialize(final Application application) {
        ThreadPools2.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!isRegistered()) {
                    // The flag is set before registering, so a later initialize call skips
                    // registration even if registerReceiver then throws.
                    setRegistered(true);
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(NativeUtils.a(XorCodec.decodeString(new byte[]{}, ""), false));
                    // From API 33 (TIRAMISU), a receiver registered at runtime must declare
                    // whether other apps may send to it. RECEIVER_EXPORTED lets broadcasts from
                    // outside the app reach this receiver.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        application.registerReceiver(new ActionReceiver(), intentFilter, Context.RECEIVER_EXPORTED);
                    } else {
                        application.registerReceiver(new ActionReceiver(), intentFilter);
                    }
                }
            }
        });
    }

    public static class ActionReceiver extends BroadcastReceiver {
        private ActionReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null context, a null intent or a different action is ignored. The cancel work runs
            // off the main thread, and any exception it throws is swallowed.
            if (context != null && intent != null && TextUtils.equals(intent.getAction(), NativeUtils.a(XorCodec.decodeString(new byte[]{}, ""), true))) {
                ThreadPools2.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            DiagnosisHelper.cancel();
                        } catch (Exception e) {
                        }
                    }
                });
            }
        }
    }
}
