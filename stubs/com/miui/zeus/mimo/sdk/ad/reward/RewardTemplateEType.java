// Stand-in for a class of the MiMo ad SDK (vendor SDK, not served by any registry): only the members its callers use.
// The end-card templates of reward ads. The SDK's template catalogue can't be had, so none is listed
// and no ad has a known template.
package com.miui.zeus.mimo.sdk.ad.reward;

public enum RewardTemplateEType {
    ;

    public boolean isBlurVideoFrameBitmap() {
        return false;
    }
}
