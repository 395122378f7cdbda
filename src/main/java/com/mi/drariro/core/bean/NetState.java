package com.mi.drariro.core.bean;

/**
 * The network the device is on, as the long-link client tells it apart. The order counts:
 * CoreLinkClient picks a timeout by ordinal (2G to Wi-Fi are ordinals 2 to 6).
 */
public enum NetState {
    NONE("none"),
    UNKNOWN("unknown"),
    MOBILE_2G("2G"),
    MOBILE_3G("3G"),
    MOBILE_4G("4G"),
    MOBILE_5G("5G"),
    WIFI("wifi"),
    ETHERNET("ethernet"),
    CELLULAR("cellular"),
    VPN("vpn");

    private final String text;

    NetState(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
