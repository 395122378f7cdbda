package com.obrevo.mobile.entity;

/**
 * The kinds of input message whose protobuf serialization may fail (ProtoBufUtils).
 */
public enum ProtobufSerializeEnum {
    TOUCH,
    KEYBOARD,
    MOUSE_KEY,
    MOUSE_MOVE,
    ON_GYROSCOPE,
    XINPUT_KEY,
    XINPUT_JOYSTICK
}
