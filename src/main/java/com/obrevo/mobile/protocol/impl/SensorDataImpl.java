package com.obrevo.mobile.protocol.impl;

import com.obrevo.game.utils.ProtoBufUtils;
import com.obrevo.game.utils.ProtoBufUtilsV2;
import com.obrevo.mobile.GameSuperClass;
import com.obrevo.mobile.protocol.SensorDataProtocol;

/**
 * Sends a sensor reading (or, with code 12288, the keep-alive) to the cloud game as a sensor input
 * packet: on the old input protocol the x and y of the reading as its position, on the v2 protocol
 * all three axes.
 */
public class SensorDataImpl implements SensorDataProtocol {

    @Override
    public void send(GameSuperClass gameSuperClass, int sensorType, int x, int y, int z) {
        if (gameSuperClass == null || !GameSuperClass.isRunning && !GameSuperClass.mGameConfigParams.isControlClient) {
            return;
        }
        if (!GameSuperClass.mGameConfigParams.isNewInputMehtod) {
            byte[] data = ProtoBufUtils.getInstance().setOnGyroscope(0, sensorType, x, y, 1);
            if (data != null) {
                gameSuperClass.InputSensorAbs(data, data.length);
            }
        } else {
            byte[] data = ProtoBufUtilsV2.getInstance().setOnGyroscope(0, sensorType, x, y, z);
            if (data != null) {
                gameSuperClass.InputSensorV2Abs(data, data.length);
            }
        }
    }
}
