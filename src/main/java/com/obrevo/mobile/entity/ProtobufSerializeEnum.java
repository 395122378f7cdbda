package com.obrevo.mobile.entity;

/**
 * The kinds of input message whose protobuf serialization may fail (ProtoBufUtils); desc names
 * the kind in reports.
 */
public enum ProtobufSerializeEnum {
    TOUCH("touch"),
    KEYBOARD("keyboard"),
    MOUSE_KEY("mouseKey"),
    MOUSE_MOVE("mouseMove"),
    ON_GYROSCOPE("gyroscope"),
    XINPUT_KEY("xinputKey"),
    XINPUT_JOYSTICK("xinputJoystick");

    public final String desc;

    ProtobufSerializeEnum(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
