package com.obrevo.entities;

/**
 * The PaaS answer on super resolution for a game ("sre" of the game params).
 */
public enum SuperResolutionResultEnum {
    NOT_SUPPORT(0),
    SUPPORT(1);

    public final int value;

    SuperResolutionResultEnum(int value) {
        this.value = value;
    }
}
