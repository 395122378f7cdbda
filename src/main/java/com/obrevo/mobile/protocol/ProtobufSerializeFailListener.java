package com.obrevo.mobile.protocol;

import com.obrevo.mobile.entity.ProtobufSerializeEnum;

/**
 * Told when an input message could not be serialized.
 */
public interface ProtobufSerializeFailListener {

    void happenFailed(ProtobufSerializeEnum protobufSerializeEnum, Exception e);
}
