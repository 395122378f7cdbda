package com.obrevo.mobile.protocol;

import com.obrevo.mobile.GameSuperClass;

/**
 * Mouse input sent to the cloud game; WLinkConfig looks it up in WLCGProtocolService.
 */
public interface MouseEventProtocol {

    void resetData();

    void send(GameSuperClass gameSuperClass, int keycode, int action, int x, int y);

    void sendData(GameSuperClass gameSuperClass, int code, int eventType, float touchX, float touchY, float relativePointX, float relativePointY);

    void setFastMoveInsertPoints(boolean open);

    void setFastMoveMaxInsertCount(int count);

    boolean isFastMoveInsertPoints();
}
