/*
 * Callback contract for an app's lifecycle: download cancel, start, progress, pause, finish and
 * failure, then install progress, start, success and failure.
 */
package com.miui.zeus.mimo.sdk;

public interface InstallListener {

    void onCancel();

    void onDownloadStart(String pkgName);

    void onDownloadProgress(DownloadTask downloadTask, int progress);

    /**
     * 下载完成回调
     *
     * @param downloadTask DownloadTask
     */
    void onDownloadFinished(DownloadTask downloadTask);

    void onDownloadPaused(DownloadTask downloadTask);

    /**
     * Download failure carries a text argument, while install failure carries an int errorCode.
     */
    void onDownloadFailed(DownloadTask downloadTask, String text);

    void onInstallProgress(DownloadTask downloadTask, int progress);

    /**
     * 安装开始
     */
    void onInstallStart();

    /**
     * 安装成功
     */
    void onInstallSuccess();

    void onInstallFailed(int errorCode);
}
