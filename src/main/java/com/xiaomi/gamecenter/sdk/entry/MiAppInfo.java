package com.xiaomi.gamecenter.sdk.entry;

import java.io.Serializable;

/** The game's registration with the game-center SDK: its app id and version name. */
public class MiAppInfo implements Serializable {
    /** Game Center service version found on the device; 0 until it is read. */
    public static long sServiceVerCode;

    public String appId;
    public String gameVerName;

    public String getAppId() {
        return this.appId;
    }

    public String getGameVerName() {
        return this.gameVerName;
    }
}
