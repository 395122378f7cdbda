package com.obrevo.check_playperformance.listener;

import com.obrevo.check_playperformance.entity.RemoteVideoInfo;

import java.io.File;

/**
 * Told the progress of the test video's download and where the file is.
 */
public interface DownloadRemoteVideoListener {

    void onDownloadStart();

    void onDownloadProgress(float progress);

    void onDownloadSuccess(File videoFile, RemoteVideoInfo remoteVideoInfo);

    void onFail(int code, String message);
}
