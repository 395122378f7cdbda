package com.ellelor.apimonitor.bean;

/**
 * Network state that the API monitor reports with each record.
 */
public enum NetState {
    NOT_CONNECTED,
    WIFI,
    MOBILE_2G,
    MOBILE_3G,
    MOBILE_4G,
    MOBILE_5G,
    UNKNOWN,
    ETHERNET
}
