package com.obrevo.protocol.impl;

import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.prototol.GameSchemeEnum;

import protocol.StateSyncProtocol;

/**
 * Keeps the state of the cloud game from its life events: running after start and resume, paused
 * after pause, idle after exit.
 */
public class StateSyncImpl implements StateSyncProtocol {

    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("StateSync");

    public volatile int gameState = STATE_IDLE;

    @Override
    public int getGameState() {
        return gameState;
    }

    @Override
    public void onGameStart(GameSchemeEnum gameSchemeEnum) {
        gameState = STATE_RUNNING;
        WLLog.d(TAG, "onGameStart " + gameSchemeEnum);
    }

    @Override
    public void onGameExit(boolean isInGame) {
        gameState = STATE_IDLE;
        WLLog.d(TAG, "onGameExit " + isInGame);
    }

    @Override
    public void onGamePause() {
        if (gameState == STATE_RUNNING) gameState = STATE_PAUSED;
    }

    @Override
    public void onGameResume() {
        if (gameState == STATE_PAUSED) gameState = STATE_RUNNING;
    }
}
