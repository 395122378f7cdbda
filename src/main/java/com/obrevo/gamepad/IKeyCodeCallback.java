package com.obrevo.gamepad;

/**
 * Told the input GamePadUtils reads from gamepads, keyboards, mice and remote controls, to send to
 * the game.
 */
public interface IKeyCodeCallback {

    void onGamePadAxis(int userIndex, int axisType, int x, int y);

    void onGamePadButton(int userIndex, int keyCode, int action);

    void onKeyBoardEvent(int keyCode, int action);

    void onMouseEvent(int mouseType, int value, float x, float y, float z, float t);

    void onRemoteControllButton(int keyCode, int action);
}
