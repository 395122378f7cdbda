package protocol;

import com.obrevo.utils.prototol.GameActivityLifeCycleProtocol;
import com.obrevo.utils.prototol.IGameLife;

/**
 * The camera of this device, streamed to the cloud game.
 */
public interface GameCameraProtocol extends GameActivityLifeCycleProtocol, IGameLife {

    void receiveVideoState(String json);
}
