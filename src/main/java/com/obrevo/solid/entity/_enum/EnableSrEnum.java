package com.obrevo.solid.entity._enum;

/**
 * The super resolution state sent to the app with code 6449 ("enableSuperResolution").
 */
public enum EnableSrEnum {
    DISABLE(0),
    ENABLE(1),
    /** Turned off because the game resolution was set. */
    CLOSE_WITH_SET_GAME_RESOLUTION(2);

    public final int value;

    EnableSrEnum(int value) {
        this.value = value;
    }
}
