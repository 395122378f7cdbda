/*
 * Null-safe checks on an ad's template: whether it is one special template type, whether its
 * reward template asks for a blurred video frame bitmap, and whether it is a full-screen or half
 * interstitial video. Each check returns false for a null ad.
 */
package com.miui.zeus.mimo.sdk;

import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialTemplateType;
import com.miui.zeus.mimo.sdk.ad.reward.RewardTemplateEType;
import com.miui.zeus.mimo.sdk.ad.reward.RewardTemplatePType;
import com.miui.zeus.mimo.sdk.ad.reward.RewardTemplateType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import mimo_1011.xorcodec.XorCodec;

public class AdTemplateUtils {
    public static boolean isSpecialTemplate(BaseAdInfo adInfo) {
        if (adInfo == null) {
            return false;
        }
        String templateType = adInfo.getTemplateType();
        // A null or empty template type never matches.
        return !TextUtils.isEmpty(templateType) && TextUtils.equals(templateType, XorCodec.decodeString(new byte[]{}, ""));
    }

    public static boolean isBlurVideoFrame(BaseAdInfo adInfo) {
        boolean blur = false;
        if (adInfo == null) {
            return false;
        }
        // The first style that applies decides: when RewardTemplateType claims the ad, the P-type
        // path is never consulted, and a null type on either path gives false.
        if (RewardTemplateType.isNewStyle(adInfo)) {
            RewardTemplateType eTemplateType = RewardTemplateType.typeOf(adInfo);
            if (eTemplateType != null && eTemplateType.isBlurVideoFrameBitmap()) {
                blur = true;
            }
            return blur;
        } else if (RewardTemplatePType.isNewStyle(adInfo)) {
            RewardTemplatePType pTemplateType = RewardTemplatePType.typeOf(adInfo);
            if (pTemplateType == null) {
                return false;
            }
            // For P-type templates the blur flag is read from the E type derived from the ad.
            RewardTemplateEType eType = pTemplateType.getRewardTemplateEType(adInfo);
            if (eType != null && eType.isBlurVideoFrameBitmap()) {
                blur = true;
            }
            return blur;
        } else {
            return false;
        }
    }

    public static boolean isFullScreenInterstitial(BaseAdInfo adInfo) {
        return adInfo != null && InterstitialTemplateType.isFullScreenInterstitialVideo(adInfo);
    }

    public static boolean isHalfInterstitial(BaseAdInfo adInfo) {
        return adInfo != null && InterstitialTemplateType.isHalfInterstitialVideo(adInfo);
    }
}
