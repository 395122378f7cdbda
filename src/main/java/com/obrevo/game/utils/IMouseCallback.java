package com.obrevo.game.utils;

/**
 * Told where GamePadConverMouse has moved the gamepad-driven cursor.
 */
public interface IMouseCallback {

    void onMouseMove(int x, int y);
}
