package com.obrevo.solid.callback;

/**
 * Told the state and the messages of the WeChat pairing web socket (ObrevoWebSocket).
 */
public interface IObrevoSocketCallback {

    void onObrevoSocketConnect();

    void onObrevoSocketReceiver(String msg);

    void onObrevoSocketClose();

    void onObrevoSocketFailure();
}
