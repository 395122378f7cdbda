package com.obrevo.measurenetwork.protocol;

import com.eldanex.bridge.entity.MeasureSpeedConfigEnum;
import com.eldanex.bridge.listener.ResultCallBackListener;

/**
 * Pings the lines of the game nodes.
 */
public interface MeasureNetworkSpeedProtocol {

    void measure(String assortEntities, String uuid, MeasureSpeedConfigEnum configEnum, ResultCallBackListener listener);

    boolean isMeasureNetworkIng();
}
