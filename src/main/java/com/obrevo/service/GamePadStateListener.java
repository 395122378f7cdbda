/*
 * Receives gamepad connection changes through IUpdateGamePadConnectState and passes the code,
 * connected flag and disconnect action unchanged to WLinkConfig.
 */
package com.obrevo.service;

import com.obrevo.mobile.WLinkConfig;
import com.obrevo.solid.callback.IUpdateGamePadConnectState;

public final class GamePadStateListener implements IUpdateGamePadConnectState {
    @Override
    public void UpdateGamePadConnectState(int code, boolean isConnected, int disConnectAction) {
        WLinkConfig.UpdateGamePadConnectState(code, isConnected, disConnectAction);
    }
}
