/*
 * Lets the debug setting be switched at runtime by broadcasts. initialize first copies the stored
 * flag into the SDK's debug setting, then on a pool thread registers one receiver for four actions
 * whose names come from NativeUtils.a. The receiver writes the new value to both the flag store
 * and the in-memory setting and logs the change. The static sReceiverRegistered flag is checked
 * and set before registering, so later initialize calls that see it set skip registration.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.miui.zeus.jni.NativeUtils;
import com.miui.zeus.mimo.sdk.utils.MimoSdkInitHolder;

public class DebugSwitchManager implements AppInitializer {
    private static final String TAG = mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "");
    private static boolean sReceiverRegistered = false;

    private static final String ACTION_DEBUG_ENABLE = mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "");
    private static final String ACTION_DEBUG_ENABLE_ALT = mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "");
    private static final String ACTION_DEBUG_DISABLE = mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "");
    private static final String ACTION_DEBUG_DISABLE_ALT = mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "");

    @Override
    public void initialize(final Application application) {
        // Runs on the calling thread, so the stored value is in effect before the receiver is
        // registered asynchronously.
        MimoSdkInitHolder.setDebugOnSetting(SdkFlagStore.isFlagSet());
        ThreadPools2.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!isReceiverRegistered()) {
                    setReceiverRegistered(true);
                    IntentFilter intentFilter = new IntentFilter();
                    // onReceive rebuilds the action names with the same NativeUtils.a calls and
                    // boolean flags. The filter and those checks must produce identical strings,
                    // or a broadcast is either not delivered or delivered but left unmatched.
                    intentFilter.addAction(NativeUtils.a(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), true));
                    intentFilter.addAction(NativeUtils.a(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), false));
                    intentFilter.addAction(NativeUtils.a(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), true));
                    intentFilter.addAction(NativeUtils.a(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), false));

                    // From API 33 a receiver registered at runtime must state whether it is
                    // exported. RECEIVER_EXPORTED lets broadcasts from other apps reach it, and
                    // older versions use the two-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        application.registerReceiver(new DebugReceiver(), intentFilter, Context.RECEIVER_EXPORTED);
                    } else {
                        application.registerReceiver(new DebugReceiver(), intentFilter);
                    }
                }
            }
        });
    }

    public static boolean isReceiverRegistered() {
        return sReceiverRegistered;
    }

    public static boolean setReceiverRegistered(boolean receiverRegistered) {
        sReceiverRegistered = receiverRegistered;
        return receiverRegistered;
    }

    public static final class DebugReceiver extends BroadcastReceiver {

        /**
         * Private, so only the enclosing class can create the receiver.
         */
        private DebugReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null || intent == null) {
                return;
            }
            String action = intent.getAction();
            // The disable pair is checked first, and an action matching neither pair changes
            // nothing. Both the flag store and the in-memory setting are updated, so the next
            // initialize reads the value that is now in effect.
            if (TextUtils.equals(action, NativeUtils.a(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), false)) || TextUtils.equals(action, NativeUtils.a(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), false))) {
                SdkFlagStore.setFlag(false);
                MimoSdkInitHolder.setDebugOnSetting(false);
                Log.i(TAG, mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""));
            } else if (TextUtils.equals(action, NativeUtils.a(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), true)) || TextUtils.equals(action, NativeUtils.a(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""), true))) {
                SdkFlagStore.setFlag(true);
                MimoSdkInitHolder.setDebugOnSetting(true);
                Log.i(TAG, mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, ""));
            }
        }
    }
}
