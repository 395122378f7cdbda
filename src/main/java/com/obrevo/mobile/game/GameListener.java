package com.obrevo.mobile.game;

/**
 * Told what happens in a game session, on the main thread (GameListenerHandler).
 */
public interface GameListener {

    /** A state of the session, e.g. 6080 when the server accepted the token. */
    void startGameInfo(int callbackType, String message);

    void startGameError(int code, String message);

    /** The first video frame was decoded. */
    void startGameScreen();

    void showGameStatisticsData(String stateDataJson);

    void onGameData(byte[] data);

    void onGameDataWithKey(String key, byte[] data);

    /** No decoder could be created for the codec. */
    void videoCodecError(String codec);

    void onCursorData(String cursorData);

    void onCursorPos(int x, int y);

    void OnGamePadVibration(int leftMotor, int rightMotor, int index);

    void showMouseState(boolean isShowMouse);

    void showConfigView();
}
