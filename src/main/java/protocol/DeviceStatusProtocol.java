package protocol;

import com.obrevo.mobile.entity.CloudDeviceStatusSourceEnum;
import com.obrevo.utils.prototol.GameActivityLifeCycleProtocol;
import com.obrevo.utils.prototol.IGameLife;

/**
 * Device state reported to the cloud machine.
 */
public interface DeviceStatusProtocol extends GameActivityLifeCycleProtocol, IGameLife {

    void receiveGsDeviceData(String cloudDeviceStatus,CloudDeviceStatusSourceEnum fromSource);

    void disConnect();
}
