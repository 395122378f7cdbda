/*
 * Holds game adaptation settings: a screen adaptation flag, an auto-reconnect switch, and that
 * switch's timeout and maximum count, whose defaults come from WLCGSDKConstants.
 */
package com.obrevo.entities;

import com.obrevo.solid.entity.constant.WLCGSDKConstants;

public class GameAdapterParamEntity {
    //游戏屏高适配
    public boolean gameScreenAdaptation = false;
    //自动重连
    public boolean openAutoReConnect = false;
    //自动重连超时时间
    public int autoReconnectTimeout = WLCGSDKConstants.Time.AUTO_RECONNECT_TIMEOUT;
    //自动重连最大次数
    public int autoReconnectMaxCount = WLCGSDKConstants.Count.AUTO_RECONNECT_COUNT;

    /**
     * Clamps from below only: a value under AUTO_RECONNECT_COUNT_MIN is stored as that minimum,
     * and anything at or above it is kept, with no upper bound. The field is public, so assigning
     * it directly skips this clamp.
     */
    public void setAutoReconnectMaxCount(int autoReconnectMaxCount) {
        if (autoReconnectMaxCount >= WLCGSDKConstants.Count.AUTO_RECONNECT_COUNT_MIN) {
            this.autoReconnectMaxCount = autoReconnectMaxCount;
        } else {
            this.autoReconnectMaxCount = WLCGSDKConstants.Count.AUTO_RECONNECT_COUNT_MIN;
        }
    }

    /**
     * Same lower-bound rule against AUTO_RECONNECT_TIMEOUT_MIN. The default set at declaration is
     * not passed through it.
     */
    public void setAutoReconnectTimeout(int autoReconnectTimeout) {
        if (autoReconnectTimeout >= WLCGSDKConstants.Time.AUTO_RECONNECT_TIMEOUT_MIN) {
            this.autoReconnectTimeout = autoReconnectTimeout;
        } else {
            this.autoReconnectTimeout = WLCGSDKConstants.Time.AUTO_RECONNECT_TIMEOUT_MIN;
        }
    }

    public int getAutoReconnectMaxCount() {
        return autoReconnectMaxCount;
    }

    public int getAutoReconnectTimeout() {
        return autoReconnectTimeout;
    }

    public boolean isGameScreenAdaptation() {
        return gameScreenAdaptation;
    }

    public boolean isOpenAutoReConnect() {
        return openAutoReConnect;
    }

    public void setGameScreenAdaptation(boolean gameScreenAdaptation) {
        this.gameScreenAdaptation = gameScreenAdaptation;
    }

    public void setOpenAutoReConnect(boolean openAutoReConnect) {
        this.openAutoReConnect = openAutoReConnect;
    }
}
