package protocol;

import com.eldanex.bridge.listener.WLCGListener;
import com.obrevo.utils.prototol.IGameLife;
import app.control.GameAdapter;

/**
 * Turns super resolution on and off during a game.
 */
public interface HandleSuperResolutionProtocol extends IGameLife {

    boolean handle(GameAdapter mGAdapter, WLCGListener listener, int event, String data);

    void openSuperResolutionWithoutResize(GameAdapter gAdapter, WLCGListener listener, String messageStr);

    void callResize(String messageStr);
}
