/*
 * Two states, each pairing a fixed int code (0 and 1) with an explanation string. toString prints
 * both as {value=..., explain='...'}.
 */
package com.obrevo.mobile.entity;

public enum StateSyncEnum {

    ON_RESUME(0x00, "app切到前台"),
    ON_PAUSE(0x01, "app切到后台");

    public final int value;
    public final String explain;

    StateSyncEnum(int value, String explain) {
        this.value = value;
        this.explain = explain;
    }

    @Override
    public String toString() {
        return "{" +
                "value=" + value +
                ", explain='" + explain + '\'' +
                '}';
    }
}
