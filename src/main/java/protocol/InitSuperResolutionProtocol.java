package protocol;

import com.eldanex.bridge.listener.WLCGListener;
import com.obrevo.entities.LocalSuperResolutionSoInfo;
import com.obrevo.entities.SuperReslutionDownInfo;
import api.IGameAdapter;

/**
 * Loads the super resolution engine.
 */
public interface InitSuperResolutionProtocol {

    void init(IGameAdapter GAdapter, WLCGListener listener, LocalSuperResolutionSoInfo localSuperResolutionSoInfo, SuperReslutionDownInfo selectSRDownInfo);

    boolean currentSupportSR();
}
