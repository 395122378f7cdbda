package com.eldanex.bridge.listener;

/**
 * Told the app how fast it may download while a game is played, in bytes per second.
 */
public interface DownloadWithPlayListener {

    void suggestSpeed(long speed);
}
