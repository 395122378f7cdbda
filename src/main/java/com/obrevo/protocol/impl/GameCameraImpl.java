/*
 * Forwards cloud camera video-state JSON to the game listener and reports the same text to the
 * platform service, both as event 6623. Its lifecycle and game hooks do nothing.
 */
package com.obrevo.protocol.impl;

import android.text.TextUtils;

import com.obrevo.service.WLCGStartService;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.prototol.GameSchemeEnum;

import protocol.GameCameraProtocol;

public class GameCameraImpl implements GameCameraProtocol {

    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("GameCameraImpl");



    private void reportVideoState2Paas(String video_state) {
        WLCGStartService.getInstance().reportEvent(6623, video_state);
    }
    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onGameStart(GameSchemeEnum scheme) {

    }

    @Override
    public void onGamePause() {

    }

    @Override
    public void onGameResume() {

    }

    @Override
    public void onGameExit(boolean isExit) {

    }

    @Override
    public void receiveVideoState(String json) {
        // Null or empty input is ignored, so neither the listener nor the report sees it.
        if (TextUtils.isEmpty(json)){
            return;
        }
        // The listener receives the state before the report is sent.
        WLCGStartService.getInstance().gameListener.startGameInfo(6623,json);
        reportVideoState2Paas(json);

    }
}
