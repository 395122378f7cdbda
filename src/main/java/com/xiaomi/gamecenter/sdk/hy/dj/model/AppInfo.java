package com.xiaomi.gamecenter.sdk.hy.dj.model;

import java.io.Serializable;

/**
 * The game a payment page works for, handed to the page under "_appinfo": its app id, the key that
 * signs its order requests and the payment services it offers (the first one is the page's).
 */
public class AppInfo implements Serializable {
    private final long appId;
    private final String appKey;
    private final String[] serviceIds;

    public AppInfo(long appId, String appKey, String[] serviceIds) {
        this.appId = appId;
        this.appKey = appKey;
        this.serviceIds = serviceIds;
    }

    public long getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String[] getServiceIds() {
        return serviceIds;
    }
}
