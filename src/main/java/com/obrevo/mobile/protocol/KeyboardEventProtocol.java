package com.obrevo.mobile.protocol;

import com.obrevo.mobile.GameSuperClass;

/**
 * Keyboard input sent to the cloud game; WLinkConfig looks it up in WLCGProtocolService.
 */
public interface KeyboardEventProtocol {

    void send(GameSuperClass gameSuperClass, int region, int keycode, int action);
}
