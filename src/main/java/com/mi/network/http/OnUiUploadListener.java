package com.mi.network.http;

import androidx.annotation.NonNull;

import com.mi.network.data.MultipartFile;

import java.util.List;

/**
 * The upload callback on UI thread.
 *
 * @param <T> The type of upload response
 */
public interface OnUiUploadListener<T> extends OnUiHttpListener<T> {

    /**
     * 上传进度改变, 主线程中执行
     *
     * @param files         多文件信息
     * @param progressFile  当前执行文件
     * @param fileProgress  当前执行文件的进度  0~100
     * @param fileIndex     当前文件的顺序 0,1,2,3
     * @param fileCount     文件总数
     * @param totalProgress 全局上传进度 0~100
     */
    void onProgress(@NonNull List<MultipartFile> files, @NonNull MultipartFile progressFile, float fileProgress, int fileIndex, int fileCount, float totalProgress);
}
