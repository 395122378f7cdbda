package com.obrevo.mobile.entity;

/**
 * Where a cloud device status message came from: the game server, or the SDK's own status query.
 */
public enum CloudDeviceStatusSourceEnum {
    fromGS,
    queryStatus
}
