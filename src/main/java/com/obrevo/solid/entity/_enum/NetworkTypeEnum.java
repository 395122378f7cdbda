/*
 * Lists the phone network states, each pairing a numeric report value with a short sdpMsg string
 * and a Chinese explanation.
 */
package com.obrevo.solid.entity._enum;

/**
 * @Description:
 * <p>
 * <p>
 * <p>
 * <手机网络状态>
 */
public enum NetworkTypeEnum {
    /**
     * Only NOT_CONNECTED uses -1 and an empty sdpMsg; the connected states use 0 through 3.
     */
    NOT_CONNECTED(-1, "", "无网络"),
    CONNECTED(0, "connected", "有网络，但是不是wifi/蜂窝网络/以太网络，可能是蓝牙之类的"),
    WIFI(1, "wifi", "wifi网络"),
    MOBILE(2, "mobile", "蜂窝网络"),
    ETHERNET(3, "ethernet", "以太网络");
    NetworkTypeEnum(int i, String sdpMsg, String explain) {
        reportValue = i;
        this.sdpMsg = sdpMsg;
        this.explain = explain;
    }

    public final int reportValue;
    public final String sdpMsg;
    public final String explain;

    @Override
    public String toString() {
        return "NetworkTypeEnum{" +
                "reportValue=" + reportValue +
                ", sdpMsg='" + sdpMsg + '\'' +
                ", explain='" + explain + '\'' +
                '}';
    }
}
