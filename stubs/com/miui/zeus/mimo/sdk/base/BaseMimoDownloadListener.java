// Stand-in for a class of the MiMo ad SDK (vendor SDK, not served by any registry): only the members its callers use.
// Hears the download and install of an ad's app.
package com.miui.zeus.mimo.sdk.base;

public interface BaseMimoDownloadListener {
    void onDownloadStart();

    void onDownloadProgressUpdated(int progress);

    void onDownloadPaused();

    void onDownloadCancel();

    void onDownloadFailed(int errorCode);

    void onDownloadFinished();

    void onInstallStart();

    void onInstallFailed(int errorCode);

    void onInstallSuccess();
}
