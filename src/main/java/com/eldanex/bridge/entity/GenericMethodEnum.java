package com.eldanex.bridge.entity;

/**
 * The SDK functions the app calls through one generic entry (handleGenericMethod) with a text
 * argument.
 */
public enum GenericMethodEnum {
    sdkListenIme,
    setCloudImeHeightRatio,
    sendActionId2CloudIme,
    closeCloudIme,
    setGPSData,
    openSR,
    initSR,
    gameScreenAdaptation,
    setGameStaticConfig
}
