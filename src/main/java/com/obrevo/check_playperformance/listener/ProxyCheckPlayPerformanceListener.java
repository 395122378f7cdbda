package com.obrevo.check_playperformance.listener;

import com.eldanex.bridge.entity.VideoCodecFpsEnum;

/**
 * Told the progress and end of the play check and its suggestion.
 */
public interface ProxyCheckPlayPerformanceListener {

    void onDownloadProgress(float progress);

    void onPlayEnd(boolean isOk, String errMsg);

    void onPlayStart();

    void onDownloadStart();

    void onSuggestCodecConfig(VideoCodecFpsEnum suggest);

    void onDownloadEnd(boolean isSuccess);

    void needReport(String message);
}
