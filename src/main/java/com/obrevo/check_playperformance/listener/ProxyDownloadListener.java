/*
 * Download listener that only writes each download event to the verbose log, with the Progress
 * text where one is given; it keeps no state and starts, stops or changes nothing.
 */
package com.obrevo.check_playperformance.listener;

import com.obrevo.file_downloader.Progress;
import com.obrevo.file_downloader.download.DownloadListener;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;

import java.io.File;

public class ProxyDownloadListener extends DownloadListener {

    /**
     * This is an instance field rather than a constant, so each listener builds its own tag string
     * when constructed.
     */
    public String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("ProxyDLListener");

    public ProxyDownloadListener(Object tag) {
        super(tag);
    }

    @Override
    public void onError(Progress progress) {
        WLLog.v(TAG, "download error:" + progress.toString());
    }

    @Override
    public void onPause(Progress progress) {
        WLLog.v(TAG, "download onPause:" + progress.toString());

    }

    @Override
    public void onProgress(Progress progress) {
        WLLog.v(TAG, "download onProgress:" + progress.toString());

    }

    @Override
    public void onRemove(Progress progress) {
        WLLog.v(TAG, "onRemove:" + progress.toString());

    }

    @Override
    public void onFinish(File file, Progress progress) {
        WLLog.v(TAG, "download finish:" + progress.toString());
    }

    @Override
    public void onStart(Progress progress) {
        // Unlike the other callbacks, the start event is logged without the Progress contents.
        WLLog.v(TAG, "download start");
    }
}
