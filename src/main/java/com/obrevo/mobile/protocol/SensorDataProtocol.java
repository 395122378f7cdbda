package com.obrevo.mobile.protocol;

import com.obrevo.mobile.GameSuperClass;

/**
 * Sensor input (gyroscope, accelerometer) sent to the cloud game; WLinkConfig looks it up in
 * WLCGProtocolService.
 */
public interface SensorDataProtocol {

    void send(GameSuperClass gameSuperClass, int sensorType, int x, int y, int z);
}
