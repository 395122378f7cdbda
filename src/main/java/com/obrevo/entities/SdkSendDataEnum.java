package com.obrevo.entities;

import androidx.annotation.NonNull;

/**
 * The type of a data packet sent to the cloud game. Each value is a 14-character ASCII tag, the
 * same length as the tags of SdkReceiveDataEnum, written before the payload.
 */
public enum SdkSendDataEnum {
    COPY_CLIPBOARD("WL_CLIPBOARD00", "粘贴板数据"),
    TRANS_USE_PROTOBUF("TRANS_PROTOBUF", "传输protobuf数据");

    SdkSendDataEnum(String value, String explain) {
        this.value = value;
        this.explain = explain;
    }

    public final String value;
    public final String explain;

    @Override
    @NonNull
    public String toString() {
        return "SdkSendDataEnum{" +
                "value='" + value + '\'' +
                ", explain='" + explain + '\'' +
                '}';
    }
}
