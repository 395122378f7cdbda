/*
 * Receives the outcome of an ad load: an error or the loaded ad list.
 */
package com.miui.zeus.mimo.sdk;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.List;

public interface AdLoadCallback
{
    void onFailed(final AdErrorInfo error);
    
    void onLoaded(final List<BaseAdInfo> adInfos);
}
