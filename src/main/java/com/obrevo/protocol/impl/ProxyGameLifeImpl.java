/*
 * Relays game lifecycle events to every IGameLife returned by
 * WLCGProtocolService.getIGameLifeProtocols. Each event fetches the list on each call and invokes
 * the same method, with the given argument, on each entry in list order. It skips this object so
 * the relay does not call itself.
 */
package com.obrevo.protocol.impl;

import com.obrevo.utils.prototol.GameSchemeEnum;
import com.obrevo.utils.prototol.IGameLife;
import com.obrevo.utils.prototol.WLCGProtocolService;

import java.util.List;

public class ProxyGameLifeImpl implements IGameLife {

    @Override
    public void onGameStart(GameSchemeEnum gameSchemeEnum) {
        List<IGameLife> gameLifeList = WLCGProtocolService.getIGameLifeProtocols();

        // An exception thrown by a receiver stops the loop, so later entries miss the event.
        for (IGameLife gameLife : gameLifeList) {
            if (gameLife == this) {
                continue;
            }
            gameLife.onGameStart(gameSchemeEnum);
        }
    }

    @Override
    public void onGameExit(boolean isInGame) {
        List<IGameLife> gameLifeList = WLCGProtocolService.getIGameLifeProtocols();

        for (IGameLife gameLife : gameLifeList) {
            if (gameLife == this) {
                continue;
            }
            gameLife.onGameExit(isInGame);
        }
    }

    @Override
    public void onGamePause() {
        List<IGameLife> gameLifeList = WLCGProtocolService.getIGameLifeProtocols();

        for (IGameLife gameLife : gameLifeList) {
            if (gameLife == this) {
                continue;
            }
            gameLife.onGamePause();
        }
    }

    @Override
    public void onGameResume() {
        List<IGameLife> gameLifeList = WLCGProtocolService.getIGameLifeProtocols();

        for (IGameLife gameLife : gameLifeList) {
            if (gameLife == this) {
                continue;
            }
            gameLife.onGameResume();
        }
    }
}
