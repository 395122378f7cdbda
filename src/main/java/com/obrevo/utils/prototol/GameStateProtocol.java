package com.obrevo.utils.prototol;

/**
 * Told the connection state of a cloud game by GameAdapter.
 */
public interface GameStateProtocol {

    void connectSuccess(boolean reconnect);

    void disConnect();

    void onStartGameScreen();
}
