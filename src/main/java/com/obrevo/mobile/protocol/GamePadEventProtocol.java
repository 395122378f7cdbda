package com.obrevo.mobile.protocol;

import com.obrevo.mobile.GameSuperClass;

/**
 * Gamepad input sent to the cloud game; WLinkConfig and GameSuperClass look it up in WLCGProtocolService.
 */
public interface GamePadEventProtocol {

    void UpdateGamePadConnectState(GameSuperClass game, int nIndex, boolean bConnected, int nMode);

    void resetData();

    void sendAxis(GameSuperClass gameSuperCallback, int userIndex, int ev, int x, int y);

    void sendButton(GameSuperClass gameSuperCallback, int userIndex, int keyCode, int action);
}
