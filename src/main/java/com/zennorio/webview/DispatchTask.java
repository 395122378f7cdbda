/*
 * Runnable that picks one of two calls by type: 0 casts context to Activity for
 * JSInterface.handleActivity; any other value casts it to SuperTask for
 * DetectorKt.resetToRangeNotSupport. A mismatched object throws ClassCastException when run.
 */
package com.zennorio.webview;

import android.app.Activity;

import com.xiaomi.downloader.database.SuperTask;
import com.xiaomi.downloader.service.DetectorKt;

public final class DispatchTask implements Runnable {
    public final Object context;
    public final int type;

    public DispatchTask(Object context, int type) {
        this.type = type;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                CloudVIPWebViewActivity.JSInterface.handleActivity((Activity) context);
                break;
            default:
                DetectorKt.resetToRangeNotSupport((SuperTask) context);
                break;
        }
    }
}
