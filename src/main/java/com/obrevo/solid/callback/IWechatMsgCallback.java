package com.obrevo.solid.callback;

/**
 * Told what comes from the WeChat mini program: the pairing QR code, virtual gamepads connecting
 * and leaving, and their keys, sticks and touches.
 */
public interface IWechatMsgCallback {

    void onShowQrCode(String qrData);

    void onWechatVirtualConnect(int type, String ip, String params);

    void onWechatVirtualDisConnect(int type, String ip, String params);

    void onWechatGamePadOnkKey(int deviceid, int keycode, int keyEventOnAction);

    void onWechatGamePadAxisEvent(int deviceid, int keycode, int leftx, int lefty);

    void onWechatTouch(int type, int x, int y);
}
