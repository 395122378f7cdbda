// Stand-in for a class of the MiMo ad SDK (vendor SDK, not served by any registry): only the members its callers use.
// The picture shapes of interstitial ads. Which shape an ad has is a fact of the ad server's data that
// can't be had, so no ad has a known shape.
package com.miui.zeus.mimo.sdk.ad.interstitial;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public enum InterstitialResType {
    TYPE_3X2;

    public static InterstitialResType typeOf(BaseAdInfo adInfo) {
        return null;
    }
}
