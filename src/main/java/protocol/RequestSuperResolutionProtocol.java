package protocol;

import android.content.Context;
import com.eldanex.bridge.listener.WLCGListener;
import com.obrevo.entities.LocalSuperResolutionSoInfo;
import com.obrevo.entities.SuperReslutionDownInfo;
import com.obrevo.entities.WLCGSDKGameParam;
import com.obrevo.listener.OpenSuperResolutionListener;
import com.obrevo.listener.RequestSuperResolutionListener;
import com.obrevo.utils.prototol.IGameLife;
import api.IGameAdapter;
import java.util.List;

/**
 * Asks the PaaS server whether super resolution is allowed.
 */
public interface RequestSuperResolutionProtocol extends IGameLife {

    void request(Context context, String tenantKey, String gameId, LocalSuperResolutionSoInfo localSuperResolutionSoInfo, RequestSuperResolutionListener listener);

    List<SuperReslutionDownInfo> getSuperResolutionDownInfoList();

    void resetData();

    void parsePassSdkMsg(WLCGSDKGameParam wlcgsdkGameParam, IGameAdapter gameAdapter, WLCGListener listener);

    boolean superResolutionEnable();

    void updateSelectSuperResolution(IGameAdapter gameAdapter, WLCGListener listener, int width, int height);

    void doSuperResolutionResize(boolean openResizeTexture, OpenSuperResolutionListener listener);

    SuperReslutionDownInfo getSelectSuperResolutionDownInfo();
}
