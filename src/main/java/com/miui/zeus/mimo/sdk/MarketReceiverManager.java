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
        if (receiver != null) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(XorCodec.decodeString(new byte[]{}, ""));
        receiver = new MarketDownloadBroadcastReceiver(packageName);
        receiver.setInstallListener(installListener);
        // 2 == Context.RECEIVER_EXPORTED, required flag on API 33+
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, intentFilter, 2);
        } else {
            context.registerReceiver(receiver, intentFilter);
        }
    }

    public void unregister() {
        SdkLogger.debug(TAG, XorCodec.decodeString(new byte[]{}, ""));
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
