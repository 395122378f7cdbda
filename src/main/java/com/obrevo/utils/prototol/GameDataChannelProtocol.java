package com.obrevo.utils.prototol;

/**
 * The data channel between the app and the cloud game: data from the game and data to it.
 */
public interface GameDataChannelProtocol {

    void onGameData(byte[] buffer);

    void onGameDataWithKey(String key, byte[] buffer);

    void sendDataToGame(byte[] buffer, int dataLength);

    void sendDataToGameWithKey(String key, byte[] buffer, int dataLength);
}
