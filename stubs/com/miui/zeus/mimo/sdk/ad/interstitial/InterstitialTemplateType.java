// Stand-in for a class of the MiMo ad SDK (vendor SDK, not served by any registry): only the members its callers use.
// The templates of interstitial ads, named by an ad's template type. Of the SDK's template catalogue
// only the template its callers name is known here, with no facts of its own.
package com.miui.zeus.mimo.sdk.ad.interstitial;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public enum InterstitialTemplateType {
    TEMPLATE_8_HORIZONTAL;

    public static InterstitialTemplateType typeOf(BaseAdInfo adInfo) {
        for (InterstitialTemplateType type : values()) {
            if (adInfo != null && type.name().equals(adInfo.getTemplateType())) {
                return type;
            }
        }
        return null;
    }

    public static boolean isFullScreenInterstitialVideo(BaseAdInfo adInfo) {
        return false;
    }

    public static boolean isHalfInterstitialVideo(BaseAdInfo adInfo) {
        return false;
    }
}
