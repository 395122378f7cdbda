package protocol;

import com.eldanex.bridge.listener.WLCGListener;
import com.obrevo.entities.LocalSuperResolutionSoInfo;
import com.obrevo.entities.SuperReslutionDownInfo;
import app.control.GameAdapter;

/**
 * Loads the super resolution engine.
 */
public interface InitSuperResolutionProtocol {

    void init(GameAdapter GAdapter, WLCGListener listener, LocalSuperResolutionSoInfo localSuperResolutionSoInfo, SuperReslutionDownInfo selectSRDownInfo);

    boolean currentSupportSR();
}
