/*
 * Holds the cache settings for one ad slot, an up id and whether the disk cache is used, built
 * either from explicit values or copied from an ad info object.
 */
package com.miui.zeus.mimo.sdk;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class CacheConfig {

    private String upId;
    private boolean useMsaDiskCache = true;

    public static CacheConfig of(String upId, boolean useMsaDiskcache) {
        CacheConfig config = new CacheConfig();
        config.upId = upId;
        config.useMsaDiskCache = useMsaDiskcache;
        return config;
    }

    public static CacheConfig fromAdInfo(BaseAdInfo adInfo) {
        CacheConfig config = new CacheConfig();
        // A null ad info yields a null up id and leaves the disk cache flag at its default of
        // true.
        if (adInfo != null) {
            config.upId = adInfo.getUpId();
            config.useMsaDiskCache = adInfo.isUseMsaDiskLruCache();
        }
        return config;
    }

    public String getUpId() {
        return upId;
    }

    public boolean isUseMsaDiskCache() {
        return useMsaDiskCache;
    }
}
