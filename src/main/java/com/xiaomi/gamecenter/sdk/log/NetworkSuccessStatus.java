package com.xiaomi.gamecenter.sdk.log;

/** How an SDK HTTP request ended. */
public enum NetworkSuccessStatus {
    OK,
    IO_ERROR
}
