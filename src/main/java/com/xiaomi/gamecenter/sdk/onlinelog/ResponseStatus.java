package com.xiaomi.gamecenter.sdk.onlinelog;

/** Outcome of a log upload request. */
public enum ResponseStatus {
    OK,
    IO_ERROR
}
