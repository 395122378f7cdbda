package com.xiaomi.gamecenter.sdk.entry;

import java.io.Serializable;

/**
 * The game's registration with the game-center SDK: its app id and version name, and the account
 * signed in for it.
 */
public class MiAppInfo implements Serializable {
    /** Game Center service version found on the device; 0 until it is read. */
    public static long sServiceVerCode;

    public String appId;
    public String gameVerName;
    public MiAccountInfo account;

    public String getAppId() {
        return this.appId;
    }

    public String getGameVerName() {
        return this.gameVerName;
    }

    public MiAccountInfo getAccount() {
        return this.account;
    }

    public void setAccount(MiAccountInfo account) {
        this.account = account;
    }
}
