package com.eldanex.bridge.listener;

import com.eldanex.bridge.entity.VideoCodecFpsEnum;

/**
 * Told the app the progress of the play check (download and play of the test video) and the
 * codec it suggests.
 */
public interface CheckPlayPerformanceListener {

    void onDownloadStart();

    void onDownloadProgress(float progress);

    void onDownloadEnd(boolean isSuccess);

    void onPlayStart();

    void onPlayEnd(boolean isOk, String errMsg);

    void onSuggestCodecConfig(VideoCodecFpsEnum suggest);
}
