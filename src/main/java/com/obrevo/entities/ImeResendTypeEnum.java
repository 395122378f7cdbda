package com.obrevo.entities;

/**
 * What a cached input method message is, so that it is sent again the same way.
 */
public enum ImeResendTypeEnum {
    sendMsg,
    sendKeyEvent,
    sendCloudImeParam,
    sendCloudImeHeightRatio
}
