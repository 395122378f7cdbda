package com.eldanex.wlcg_catchcrash.entity;

import androidx.annotation.Keep;

/**
 * The kind of a crash file, reported as its value.
 */
@Keep
public enum CrashTypeEnum {
    JAVA_CRASH(1),
    NATIVE_CRASH(2),
    ANR(3);

    public final int value;

    CrashTypeEnum(int value) {
        this.value = value;
    }
}
