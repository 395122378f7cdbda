package com.obrevo.entities;

/**
 * The PaaS report hosts a debug SDK build may be pointed at. No such host is known here, so each
 * url is empty and the report goes to WLCGStartService.reportDomain.
 */
public enum PassUrlEnum {
    NULL(""),
    DEV(""),
    OBREVO_DEV(""),
    MIHOYO_ONLINE(""),
    JIN_SHAN_ONLINE("");

    public final String url;

    PassUrlEnum(String url) {
        this.url = url;
    }
}
