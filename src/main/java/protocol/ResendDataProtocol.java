package protocol;

import com.obrevo.entities.ResendDataEnum;
import com.obrevo.utils.prototol.GameStateProtocol;
import com.obrevo.utils.prototol.IGameLife;

/**
 * Resends data the cloud game missed.
 */
public interface ResendDataProtocol extends GameStateProtocol, IGameLife {

    void cache(ResendDataEnum onceDataEnum, String onceData);
}
