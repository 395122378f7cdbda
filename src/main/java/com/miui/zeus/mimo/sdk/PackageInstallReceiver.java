/*
 * Handles a package broadcast whose data URI carries the package name in its scheme-specific part.
 * It takes the pending ad for that package out of PopupManager and queues a popup only if the
 * download began less than an hour earlier.
 */
package com.miui.zeus.mimo.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public final class PackageInstallReceiver extends BroadcastReceiver {
    private static final String LOG_TAG = "";

    private static final long INSTALL_WINDOW_MILLIS = TimeUtils.HOUR;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        Uri data = intent.getData();
        if (data == null) {
            return;
        }
        String packageName = data.getSchemeSpecificPart();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        SdkLogger.info(LOG_TAG, packageName);

        // The ad is removed before the time check, so an ad outside the window is dropped and is
        // not looked at again.
        BaseAdInfo adInfo = PopupManager.getInstance().removeAdInfo(packageName);
        if (adInfo == null) {
            return;
        }
        long ts = System.currentTimeMillis();
        // For example, a download that started 61 minutes ago is past HOUR, so no popup is queued.
        if (ts - adInfo.getDownloadStartTime() > INSTALL_WINDOW_MILLIS) {
            return;
        }
        PopupManager.getInstance().enqueuePopup(adInfo, ts);
    }
}
