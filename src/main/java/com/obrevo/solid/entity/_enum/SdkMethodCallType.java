package com.obrevo.solid.entity._enum;

/**
 * Who started an SDK call, e.g. a speed test: the app, or the SDK itself.
 */
public enum SdkMethodCallType {
    NONE,
    APP_CALL,
    SDK_INNER_CALL
}
