package com.obrevo.solid.entity._enum;

/**
 * The video codecs of a game stream; value is the codec number of the start parameters
 * (18 H.264, 21 H.265).
 */
public enum CodecTypeEnum {
    H264(18, "H.264"),
    H265(21, "H.265"),
    H264_SOFT(18, "H.264 software decoder");

    public final int value;
    public final String desc;

    CodecTypeEnum(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }
}
