package com.mi.network.http;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * Registered listeners receive progress from every download, because the set holding them is
 * static.
 */
public interface OnDownloadProgressListener {

    /**
     * 下载进度监听, 需要子线程中执行
     *
     * @param data 下载文件
     * @param progress 下载进度
     */
    void onProgress(@NonNull File data, float progress);
}
