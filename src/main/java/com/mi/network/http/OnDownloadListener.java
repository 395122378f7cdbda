package com.mi.network.http;

import androidx.annotation.NonNull;

/**
 * Progress is called directly from the download read loop, once per chunk.
 */
public interface OnDownloadListener<T> extends OnHttpListener<T> {

    /**
     * 进度回调
     *
     * @param data     File, String 或 Download
     * @param progress 0~100f
     */
    void onProgress(@NonNull T data, float progress);
}
