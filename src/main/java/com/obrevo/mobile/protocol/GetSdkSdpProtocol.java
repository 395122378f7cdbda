package com.obrevo.mobile.protocol;

import android.app.Activity;
import com.obrevo.mobile.entity.SdpBridgeInfo;

/**
 * Builds the SDP the SDK sends the game server when a game starts.
 */
public interface GetSdkSdpProtocol {

    String getSdkSdpInfo(Activity activity);

    void updateSdpBridgeInfo(SdpBridgeInfo sdpBridgeInfo);

    SdpBridgeInfo getSdpBridgeInfo();
}
