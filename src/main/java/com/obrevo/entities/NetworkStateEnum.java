package com.obrevo.entities;

/**
 * The network state told to the PaaS server (code 6087), from the one-minute quality score
 * (0..1, NetworkScoreConfig), or CONGESTION when the cloud machine reports it.
 */
public enum NetworkStateEnum {
    GOOD(1, "good"),
    NORMAL(2, "normal"),
    POOR(3, "poor"),
    CONGESTION(4, "congestion");

    public final int value;
    public final String desc;

    NetworkStateEnum(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public int getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }

    /** 0.8 and up is good, 0.5 and up normal, below poor. */
    public static NetworkStateEnum create(double nqi) {
        if (nqi >= 0.8) {
            return GOOD;
        }
        if (nqi >= 0.5) {
            return NORMAL;
        }
        return POOR;
    }
}
