package com.obrevo.mobile.entity;

import com.obrevo.utils.prototol.GameSchemeEnum;

/**
 * Settings and state of the current game session in GameSuperClass. resetData returns the
 * session state to its start; the settings made by the app stay.
 */
public class GameConfigParams {

    // settings made by the app
    public String token;
    public String uid;
    public String mOAID = "";
    public String mUA = "";
    public int mDeviceType = -1;
    public GameSchemeEnum mGameSchemeEnum = GameSchemeEnum.UNKNOW_GAME_SCHEME;
    public boolean isControlClient;
    public boolean isNewInputMehtod;
    public boolean useGRTCInputMethod;
    public boolean audioSimpleBate;
    public boolean optimizationMultiWindowMode;
    public boolean use1080VideoFormat;
    public boolean useHuaweiLowlatency;
    public boolean useFixNDKRendGrayBars;
    /** Connect timeout of one attempt, in milliseconds. */
    public int connectTimeOut;
    /** Time, in milliseconds, after a pause or disconnect from which a reconnect counts as new. */
    public long sConnectTimeOut;

    // session state
    public boolean isConnected;
    public boolean inMultiWindowMode;
    public boolean mPauseFlag;
    public boolean needMonitorFirstFrame;
    public Boolean backstage;
    public int recordNum;
    public long startConnectTime;
    public long lastReStartGameTime;
    /** Long.MAX_VALUE while not paused or not disconnected. */
    public long sOnPauseTime = Long.MAX_VALUE;
    public long sOnDisconnectTime = Long.MAX_VALUE;

    public void resetData() {
        isConnected = false;
        inMultiWindowMode = false;
        mPauseFlag = false;
        needMonitorFirstFrame = false;
        backstage = null;
        recordNum = 0;
        startConnectTime = 0;
        lastReStartGameTime = 0;
        sOnPauseTime = Long.MAX_VALUE;
        sOnDisconnectTime = Long.MAX_VALUE;
    }
}
