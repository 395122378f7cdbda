package com.eldanex.bridge.listener;

/**
 * The events of a cloud game session that the SDK hands to the app.
 */
public interface WLCGListener {

    /** The first picture of the game is shown. */
    void startGameScreen();

    void startGameError(int errCode, String errMessage, String errTime);

    void videoCodecError(String errorMessage);

    void onServerMessage(String[] messages);

    void showConfigView();

    /** A state of the session, e.g. 6450 when super resolution changes the texture. */
    void startGameInfo(int code, String data);

    void showGameStatisticsData(String data);

    void onGameData(byte[] data);

    void OnGamePadVibration(int index, int leftMotor, int rightMotor);

    void onCursorData(String pos);

    void onCursorPos(int x, int y);

    void onGameDataWithKey(String key, byte[] data);
}
