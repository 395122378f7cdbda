package protocol;

import com.obrevo.utils.prototol.IGameLife;

/**
 * Intercepts the start game information.
 */
public interface GameInterceptProtocol extends IGameLife {

    boolean intercept(int errorCode, String errorMsg);
}
