package com.obrevo.protocol.impl;

import com.obrevo.utils.prototol.GameStateProtocol;
import com.obrevo.utils.prototol.WLCGProtocolService;

import java.util.List;

/**
 * Forwards each game state event to every registered GameStateProtocol, in list order.
 */
public class ProxyGameStateImpl implements GameStateProtocol {

    @Override
    public void connectSuccess(boolean reconnect) {
        List<GameStateProtocol> protocols = WLCGProtocolService.getGameStateProtocols();
        for (GameStateProtocol protocol : protocols) {
            if (protocol == this) {
                continue;
            }
            protocol.connectSuccess(reconnect);
        }
    }

    @Override
    public void disConnect() {
        List<GameStateProtocol> protocols = WLCGProtocolService.getGameStateProtocols();
        for (GameStateProtocol protocol : protocols) {
            if (protocol == this) {
                continue;
            }
            protocol.disConnect();
        }
    }

    @Override
    public void onStartGameScreen() {
        List<GameStateProtocol> protocols = WLCGProtocolService.getGameStateProtocols();
        for (GameStateProtocol protocol : protocols) {
            if (protocol == this) {
                continue;
            }
            protocol.onStartGameScreen();
        }
    }
}
