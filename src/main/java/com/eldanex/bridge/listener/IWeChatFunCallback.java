package com.eldanex.bridge.listener;

/**
 * Told the app what the WeChat virtual gamepads do: the pairing QR code, connecting and leaving,
 * their keys and sticks, and switching the gamepad to mouse mode.
 */
public interface IWeChatFunCallback {

    void onWechatVirtualQrData(String data);

    void onVirtualConnect(int type, String ip, String params);

    void onVirtualDisConnect(int type, String ip, String params);

    void onGamePadSwitchMouse(boolean isMouse, String params);

    void onVirtualGamePadAxisEvent(int deviceId, int keycode, int x, int y);

    void onVirtualGamePadOnkKey(int deviceId, int keycode, int action);
}
