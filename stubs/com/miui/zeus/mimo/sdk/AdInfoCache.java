// Stand-in for a class of the MiMo ad SDK (vendor SDK, not served by any registry): only the members its callers use.
// The ads of open landing pages, by landing page url.
package com.miui.zeus.mimo.sdk;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdInfoCache {
    private static final Map<String, BaseAdInfo> AD_INFOS = new ConcurrentHashMap<>();

    private AdInfoCache() {
    }

    public static void put(String landingPageUrl, BaseAdInfo adInfo) {
        AD_INFOS.put(landingPageUrl, adInfo);
    }
}
