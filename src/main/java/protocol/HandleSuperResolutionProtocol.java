package protocol;

import com.eldanex.bridge.listener.WLCGListener;
import com.obrevo.utils.prototol.IGameLife;
import api.IGameAdapter;

/**
 * Turns super resolution on and off during a game.
 */
public interface HandleSuperResolutionProtocol extends IGameLife {

    boolean handle(IGameAdapter mGAdapter, WLCGListener listener, int event, String data);

    void openSuperResolutionWithoutResize(IGameAdapter gAdapter, WLCGListener listener, String messageStr);

    void callResize(String messageStr);
}
