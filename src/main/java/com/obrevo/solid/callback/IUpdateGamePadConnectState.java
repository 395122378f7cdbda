package com.obrevo.solid.callback;

/**
 * Told when a gamepad connects to or leaves a slot (WLCGInputUtils).
 */
public interface IUpdateGamePadConnectState {

    void UpdateGamePadConnectState(int index, boolean isConnected, int mode);
}
