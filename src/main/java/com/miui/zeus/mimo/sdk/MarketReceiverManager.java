/*
 * Registers and unregisters one MarketDownloadBroadcastReceiver for a package name, passing an
 * InstallListener on to it. register does nothing while a receiver is held. unregister releases
 * the receiver, removes it from the context and clears the field, so register can run again.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.miui.zeus.mimo.sdk.download.MarketDownloadBroadcastReceiver;
import mimo_1011.xorcodec.XorCodec;

public class MarketReceiverManager {
    private static final String TAG = XorCodec.decodeString(new byte[]{}, "");
    private Context context;
    private MarketDownloadBroadcastReceiver receiver;

    public MarketReceiverManager(Context context) {
        this.context = context;
    }

    public void register(String packageName, InstallListener installListener) {
        SdkLogger.debug(TAG, XorCodec.decodeString(new byte[]{}, ""));
        // A repeated register keeps the first receiver; the new package name and listener are
        // ignored.
        if (receiver != null) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(XorCodec.decodeString(new byte[]{}, ""));
        receiver = new MarketDownloadBroadcastReceiver(packageName);
        receiver.setInstallListener(installListener);
        // Android 13 and later take an export flag, and RECEIVER_EXPORTED lets broadcasts from
        // other apps reach the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, intentFilter);
        }
    }

    public void unregister() {
        SdkLogger.debug(TAG, XorCodec.decodeString(new byte[]{}, ""));
        // Exceptions from release or unregisterReceiver are logged, not thrown; if one occurs the
        // field stays set and later register calls return early.
        try {
            if (receiver != null) {
                receiver.release();
                context.unregisterReceiver(receiver);
                receiver = null;
            }
        } catch (Exception e) {
            SdkLogger.error(TAG, XorCodec.decodeString(new byte[]{}, ""), e);
        }
    }
}
