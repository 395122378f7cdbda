/*
 * Forwards each playback-performance callback unchanged to the wrapped listener, except
 * needReport. needReport goes to the service as event 6318 and never reaches the listener.
 */
package app.callbacks;

import com.obrevo.check_playperformance.listener.ProxyCheckPlayPerformanceListener;
import com.obrevo.service.WLCGStartService;
import com.eldanex.bridge.entity.VideoCodecFpsEnum;
import com.eldanex.bridge.listener.CheckPlayPerformanceListener;

public final class PlayPerformanceProxy implements ProxyCheckPlayPerformanceListener {

    public final WLCGStartService service;
    /**
     * Used without a null check, so every callback other than needReport throws
     * NullPointerException if this is null.
     */
    public final CheckPlayPerformanceListener listener;

    public PlayPerformanceProxy(WLCGStartService service, CheckPlayPerformanceListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onDownloadProgress(float progress) {
        this.listener.onDownloadProgress(progress);
    }

    @Override
    public void onPlayEnd(boolean isOk, String errMsg) {
        this.listener.onPlayEnd(isOk, errMsg);
    }

    @Override
    public void onPlayStart() {
        this.listener.onPlayStart();
    }

    @Override
    public void onDownloadStart() {
        this.listener.onDownloadStart();
    }

    @Override
    public void onSuggestCodecConfig(VideoCodecFpsEnum suggest) {
        this.listener.onSuggestCodecConfig(suggest);
    }

    @Override
    public void onDownloadEnd(boolean isSuccess) {
        this.listener.onDownloadEnd(isSuccess);
    }

    @Override
    public void needReport(String message) {
        this.service.reportEvent(6318, message);
    }
}
