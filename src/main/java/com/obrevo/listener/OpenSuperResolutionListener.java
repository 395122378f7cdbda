package com.obrevo.listener;

/**
 * Told whether turning super resolution on or off worked; needResize says that the stream must be
 * resized for it.
 */
public interface OpenSuperResolutionListener {

    void success(boolean needResize, String callbackStr);

    void error(int code, String message);
}
