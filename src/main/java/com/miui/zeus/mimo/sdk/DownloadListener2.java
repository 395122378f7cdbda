/*
 * Callback for download results: success carries the URL and its non-null CacheConfig, failure
 * carries the URL and an error code.
 */
package com.miui.zeus.mimo.sdk;

import androidx.annotation.NonNull;

public interface DownloadListener2 {
    public static final int STATE_PENDING = -1;
    public static final int STATE_FAILED = -2;
    public static final int STATE_CANCELLED = -3;

    void onDownloadSuccess(String url, @NonNull CacheConfig cacheConfig);
    void onDownloadFailed(String url, int errCode);
}
