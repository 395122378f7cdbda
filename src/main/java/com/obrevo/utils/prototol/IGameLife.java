package com.obrevo.utils.prototol;

/**
 * Told when a cloud game starts, pauses, resumes and exits; registered with WLCGProtocolService.
 */
public interface IGameLife {

    void onGameStart(GameSchemeEnum gameSchemeEnum);

    void onGameExit(boolean isInGame);

    void onGamePause();

    void onGameResume();
}
