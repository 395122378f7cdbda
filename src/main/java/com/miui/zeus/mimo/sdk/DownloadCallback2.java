/*
 * Callback reporting a finished download's file, URL and size, or its failure.
 */
package com.miui.zeus.mimo.sdk;

import java.io.File;

/**
 * 回调接口
 */
public interface DownloadCallback2 {
    void onDownloaded(File file, String url, int size);
    void onError(Throwable throwable);
}
