package protocol;

import com.eldanex.bridge.listener.WLCGListener;
import com.obrevo.entities.ImeResendEntity;
import com.obrevo.utils.prototol.GameStateProtocol;
import com.obrevo.utils.prototol.IGameLife;
import org.json.JSONObject;

/**
 * The input method of the cloud machine.
 */
public interface CloudImeProtocol extends GameStateProtocol, IGameLife {

    void close();

    void handle(JSONObject cloudControlLocalJson, WLCGListener wlcgListener);

    void cacheImeRelatedData(ImeResendEntity cacheData);
}
