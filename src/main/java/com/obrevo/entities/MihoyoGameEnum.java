package com.obrevo.entities;

import android.text.TextUtils;

/**
 * The cloud games of the CLOUD_GENSHIN platform, found by the tenant key given at init; each names
 * the game id whose super resolution is set up. No tenant key is known here, so every key gives
 * NONE.
 */
public enum MihoyoGameEnum {
    NONE("", "", "unknown");

    MihoyoGameEnum(String tenantKey, String gameId, String desc) {
        this.tenantKey = tenantKey;
        this.gameId = gameId;
        this.desc = desc;
    }

    public final String tenantKey;
    public final String gameId;
    public final String desc;

    public static MihoyoGameEnum create(String tenantKey) {
        for (MihoyoGameEnum item : values()) {
            if (!TextUtils.isEmpty(item.tenantKey) && TextUtils.equals(item.tenantKey, tenantKey)) {
                return item;
            }
        }
        return NONE;
    }

    public String getGameId() {
        return gameId;
    }

    public String getDesc() {
        return desc;
    }
}
