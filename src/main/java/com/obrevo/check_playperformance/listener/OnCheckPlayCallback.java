package com.obrevo.check_playperformance.listener;

import com.obrevo.check_playperformance.entity.VideoPlayPerformance;

/**
 * Progress and end of the play of the test video (BaseCheckVideoPlay).
 */
public interface OnCheckPlayCallback {

    void onFailed(String msg);

    void onOneSecondsCallback(VideoPlayPerformance info);

    void onPlayEnd(VideoPlayPerformance info);
}
