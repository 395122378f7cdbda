package com.obrevo.entities;

import android.text.TextUtils;

/**
 * The super resolution spec of a game ("srs" of the game params) or of a model
 * (superResolutionSpec); a model is chosen when both name the same spec. NULL stands for a missing
 * or unknown spec.
 */
public enum SuperResolutionSpecEnum {
    NULL(""),
    LOW("low"),
    MEDIUM("medium"),
    HIGH("high");

    public final String value;

    SuperResolutionSpecEnum(String value) {
        this.value = value;
    }

    public static SuperResolutionSpecEnum create(String value) {
        if (TextUtils.isEmpty(value)) return NULL;
        for (SuperResolutionSpecEnum item : values()) {
            if (item.value.equalsIgnoreCase(value)) {
                return item;
            }
        }
        return NULL;
    }
}
