package com.miui.zeus.mimo.sdk;

import androidx.annotation.NonNull;

/**
 * Base for download implementations: startDownload does the work, and notifySuccess and
 * notifyFailed pass its result to the single registered listener, doing nothing while none is set.
 */
public abstract class DownloadDispatcher {
    public DownloadListener2 listener;

    public void setListener(DownloadListener2 downloadListener) {
        this.listener = downloadListener;
    }

    public void notifySuccess(String url, @NonNull CacheConfig cacheConfig) {
        // Reading the field once into a local means a setListener(null) between the check and the
        // call cannot cause a NullPointerException.
        DownloadListener2 downloadListener = this.listener;
        if (downloadListener != null) {
            downloadListener.onDownloadSuccess(url, cacheConfig);
        }
    }

    public void notifyFailed(String url, int errorCode) {
        DownloadListener2 downloadListener = this.listener;
        if (downloadListener != null) {
            downloadListener.onDownloadFailed(url, errorCode);
        }
    }

    public abstract void startDownload(String url, String savePath, CacheConfig cacheConfig);
}
