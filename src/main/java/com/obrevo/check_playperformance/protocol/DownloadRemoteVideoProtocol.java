package com.obrevo.check_playperformance.protocol;

import android.app.Application;
import com.obrevo.check_playperformance.entity.RemoteVideoInfo;
import com.obrevo.check_playperformance.listener.DownloadRemoteVideoListener;

/**
 * Downloads the test video of the play check.
 */
public interface DownloadRemoteVideoProtocol {

    void download(Application application, RemoteVideoInfo info, DownloadRemoteVideoListener l);
}
