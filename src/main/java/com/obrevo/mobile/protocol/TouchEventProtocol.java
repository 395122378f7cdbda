package com.obrevo.mobile.protocol;

import android.view.MotionEvent;
import com.obrevo.mobile.GameSuperClass;
import com.obrevo.utils.prototol.GameStateProtocol;
import com.obrevo.utils.prototol.IGameLife;

/**
 * Touch input sent to the cloud game; WLinkConfig looks it up in WLCGProtocolService. It follows
 * the game's life and connection state, which WLCGProtocolService hands it as IGameLife and
 * GameStateProtocol.
 */
public interface TouchEventProtocol extends IGameLife, GameStateProtocol {

    void send(GameSuperClass gameSuperClass, MotionEvent event);
}
