package com.obrevo.utils.prototol;

/**
 * How the cloud game runs: on an ARM (Android) or an x86 server.
 */
public enum GameSchemeEnum {
    ARM_GAME,
    X86_GAME,
    UNKNOW_GAME_SCHEME;

    /** The scheme named by the start parameters, e.g. "ARM_GAME" or "arm_game"; else unknown. */
    public static GameSchemeEnum create(String schemeType) {
        if (schemeType != null) {
            for (GameSchemeEnum scheme : values()) {
                if (scheme.name().equalsIgnoreCase(schemeType.trim())) {
                    return scheme;
                }
            }
        }
        return UNKNOW_GAME_SCHEME;
    }
}
