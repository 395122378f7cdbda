package protocol;

import com.eldanex.bridge.listener.WLCGListener;
import com.obrevo.entities.NetworkStateEntity;
import com.obrevo.mobile.entity.GameMsg;
import com.obrevo.utils.prototol.IGameLife;
import org.json.JSONObject;

/**
 * Network statistics of a game session.
 */
public interface StatisticsNetworkProtocol extends IGameLife {

    void doStatistics(GameMsg gameMsg, WLCGListener listener);

    void updateConfig();

    void parsePaasConfigData(JSONObject configJsonObject);

    NetworkStateEntity collect_1m_NetworkInfo();
}
