/*
 * Mutable settings bundle for starting a session: SDK message, online user id, control-client
 * flag, verification flag, channel-encryption flag (default on) and connection type (default UDP).
 * Callers fill it through setters or the public fields, and the getters for the two strings hide
 * null by returning empty strings.
 */
package com.eldanex.bridge.entity;

public class StartGameEntity {

    /**
     * Starts as null; getSdkMsg() turns that into an empty string.
     */
    public String sdkMsg;

    public String onlineUserId = "";
    public boolean isControlClient = false;
    public boolean openVerification = false;
    /**
     * 是否开启通道加密
     */
    public boolean openChannelEncrypt= true;

    /**
     * 连接类型
     */
    public ConnectTypeEnum connectType= ConnectTypeEnum.UDP;

    /**
     * Setting null through setOnlineUserId is allowed; this getter then returns an empty string.
     */
    public String getOnlineUserId() {
        return onlineUserId == null ? "" : onlineUserId;
    }

    public void setOnlineUserId(String onlineUserId) {
        this.onlineUserId = onlineUserId;
    }

    public boolean isOpenVerification() {
        return openVerification;
    }

    public void setOpenVerification(boolean openVerification) {
        this.openVerification = openVerification;
    }

    public boolean isOpenChannelEncrypt() {
        return openChannelEncrypt;
    }

    public void setOpenChannelEncrypt(boolean openChannelEncrypt) {
        this.openChannelEncrypt = openChannelEncrypt;
    }

    public boolean isControlClient() {
        return isControlClient;
    }

    public void setControlClient(boolean controlClient) {
        isControlClient = controlClient;
    }

    /**
     * No null guard here: if setConnectType(null) was called, null is returned instead of the UDP
     * default.
     */
    public ConnectTypeEnum getConnectType() {
        return connectType;
    }

    public void setConnectType(ConnectTypeEnum connectType) {
        this.connectType = connectType;
    }

    public  void setSdkMsg(String sdkMsg) {
        this.sdkMsg = sdkMsg;
    }

    public String getSdkMsg() {
        return sdkMsg == null ? "" : sdkMsg;
    }

    /**
     * Reads the raw fields, so a null sdkMsg or user id prints as "null"; the user id is labelled
     * userId.
     */
    @Override
    public String toString() {
        return "StartGameEntity{" +
                "sdkMsg='" + sdkMsg + '\'' +
                ", userId='" + onlineUserId + '\'' +
                ", isControlClient=" + isControlClient +
                ", openVerification=" + openVerification +
                ", openChannelEncrypt=" + openChannelEncrypt +
                ", connectType=" + connectType +
                '}';
    }
}
