package protocol;

import android.content.Context;
import com.obrevo.entities.GameData;
import com.obrevo.measurenetwork.entity.BandWidthEntity;
import com.obrevo.utils.prototol.IGameLife;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reports SDK events and data to the PaaS server.
 */
public interface ReportProtocolService extends IGameLife {

    Map<String, String> createGameParams(Context context);

    HashMap<String, String> createDefaultParams(Context mContext);

    HashMap<String, String> createIspEntityParams();

    void reportSdkDetailInfo(Context context, List<GameData> gameDataList);

    void reportSdkInfo(Context context, int code, String msg);

    void reportPingResult(Context context, String uuid, BandWidthEntity bandWidth, List pingResultList);
}
