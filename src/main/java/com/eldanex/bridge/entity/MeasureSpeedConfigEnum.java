package com.eldanex.bridge.entity;

/**
 * What a speed test measures: the pings of the lines, the bandwidth, or both; str names it in the
 * log.
 */
public enum MeasureSpeedConfigEnum {
    ALL("ping and bandwidth"),
    ONLY_PING("ping only"),
    ONLY_BANDWIDTH("bandwidth only");

    public final String str;

    MeasureSpeedConfigEnum(String str) {
        this.str = str;
    }

    public String getStr() {
        return str;
    }
}
