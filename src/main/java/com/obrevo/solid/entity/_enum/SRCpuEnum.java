package com.obrevo.solid.entity._enum;

import android.text.TextUtils;

/**
 * The Snapdragon models super resolution runs on; cpuType is the name kept in storage.
 */
public enum SRCpuEnum {
    _8gen3("8gen3"),
    _8gen2("8gen2"),
    _8gen1("8gen1"),
    _888("888"),
    other("other");

    public final String cpuType;

    SRCpuEnum(String cpuType) {
        this.cpuType = cpuType;
    }

    /** The model with this name; an unknown or empty name gives other. */
    public static SRCpuEnum create(String cpuType) {
        for (SRCpuEnum value : values()) {
            if (TextUtils.equals(value.cpuType, cpuType)) {
                return value;
            }
        }
        return other;
    }
}
