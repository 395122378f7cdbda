/*
 * Callback contract that delivers an ad event together with its ad info, action and request
 * parameters and an extra string.
 */
package com.miui.zeus.mimo.sdk;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.track.AdEvent;

public interface AdEventCallback {
    void onAdEvent(AdEvent adEvent, BaseAdInfo adInfo, AdActionParams actionParams,
                   AdRequestParams requestParams, String extra);
}
