package com.obrevo.media;

/**
 * Told when a video decoder could not be created; e names the decoder.
 */
public interface ICreateVideoFailCallback {

    void onVideoDecodeCreateFail(String e, Exception exception);
}
