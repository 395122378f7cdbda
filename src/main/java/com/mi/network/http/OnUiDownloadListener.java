package com.mi.network.http;

import androidx.annotation.NonNull;

/**
 * Progress calls are wrapped in a Runnable and handed to InternalNetworking.post.
 */
public interface OnUiDownloadListener<T> extends OnUiHttpListener<T> {

    /**
     * 下载进度监听, 主线程执行
     *
     * @param data 下载文件
     * @param progress 下载进度
     */
    void onProgress(@NonNull T data, float progress);
}
