package protocol;

import app.control.GameAdapter;
import com.eldanex.bridge.listener.WLCGListener;
import com.obrevo.utils.prototol.IGameLife;

/**
 * Data exchanged with an ARM cloud game: vibration, audio record, system actions.
 */
public interface ArmGameDataProtocol extends IGameLife {

    boolean onGameData(GameAdapter gameAdapter, byte[] message, WLCGListener listener);
}
