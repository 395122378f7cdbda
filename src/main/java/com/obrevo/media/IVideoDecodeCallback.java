package com.obrevo.media;

import android.view.Surface;

/**
 * Told by ObreVoVideoUtil what the video decoder does and needs: commands to the game server, messages, render set-up.
 */
public interface IVideoDecodeCallback {

    void onOutputFormatChange(int width, int height);

    void onCreateVideoDecoderError(String mime, Exception exception);

    void executeAndroidCMD(String cmd, String arg, String arg1, String arg2);

    void onInitRender(Surface surface, int width, int height);

    void onRequestVideo();

    void onStopVideo();

    void onVideoStart();

    void onVideoDecodePostMsg(int tag, String msg);
}
