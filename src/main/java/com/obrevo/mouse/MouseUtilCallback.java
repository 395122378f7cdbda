package com.obrevo.mouse;

/**
 * Receives the captured mouse events from WellLinkMouseUtils: the action, the mouse key code
 * (8193 move, 8194 left, 8195 right, 8196 middle, 8197/8198 wheel) and the position.
 */
public interface MouseUtilCallback {
    void updateMouseMoveRealPos(int action, int keyCode, float realX, float realY);
}
