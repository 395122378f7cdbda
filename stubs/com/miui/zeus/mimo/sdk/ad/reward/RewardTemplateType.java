// Stand-in for a class of the MiMo ad SDK (vendor SDK, not served by any registry): only the members its callers use.
// The templates of reward ads, named by an ad's template type. The SDK's template catalogue can't be
// had, so none is listed and no ad has a known template.
package com.miui.zeus.mimo.sdk.ad.reward;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public enum RewardTemplateType {
    ;

    public static RewardTemplateType typeOf(BaseAdInfo adInfo) {
        for (RewardTemplateType type : values()) {
            if (adInfo != null && type.name().equals(adInfo.getTemplateType())) {
                return type;
            }
        }
        return null;
    }

    public static boolean isNewStyle(BaseAdInfo adInfo) {
        return typeOf(adInfo) != null;
    }

    public boolean isBlurVideoFrameBitmap() {
        return false;
    }
}
