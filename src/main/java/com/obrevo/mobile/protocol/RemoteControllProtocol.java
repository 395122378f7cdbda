package com.obrevo.mobile.protocol;

import com.obrevo.mobile.GameSuperClass;

/**
 * TV remote control keys sent to the cloud game; WLinkConfig looks it up in WLCGProtocolService.
 */
public interface RemoteControllProtocol {

    void send(GameSuperClass gameSuperClass, int keycode, int action);
}
