package com.obrevo.mobile.entity;

/**
 * What GameAdapter tells GetSdkSdpProtocol for the SDP: the user, the token and the codec number.
 */
public class SdpBridgeInfo {

    public String userId;
    public String token;
    public int codecType;
}
