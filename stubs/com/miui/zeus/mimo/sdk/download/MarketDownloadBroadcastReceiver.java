// Stand-in for the MiMo ad SDK's receiver of the app store's download broadcasts (vendor SDK, not served;
// the app store is not on this host, so no broadcast of it arrives): called members only.
package com.miui.zeus.mimo.sdk.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.miui.zeus.mimo.sdk.InstallListener;

public class MarketDownloadBroadcastReceiver extends BroadcastReceiver {
    private final String packageName;
    private InstallListener installListener;

    public MarketDownloadBroadcastReceiver(String packageName) {
        this.packageName = packageName;
    }

    public void setInstallListener(InstallListener listener) {
        this.installListener = listener;
    }

    public void release() {
        installListener = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
