// Stand-in for a class of the MiMo ad SDK (vendor SDK, not served by any registry): only the members its callers use.
// A download that can be started, paused and cancelled.
package com.miui.zeus.mimo.sdk;

public interface DownloadController {
    void cancel();

    void onStartDownload();

    void onPauseDownload();
}
