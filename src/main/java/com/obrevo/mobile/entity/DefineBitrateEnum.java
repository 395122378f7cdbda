package com.obrevo.mobile.entity;

/**
 * The picture qualities the player may choose (GameSuperClass.mDisplayArray); bitrate is in kbps,
 * bitrateStr the name shown.
 */
public enum DefineBitrateEnum {
    流畅(3000, "流畅"),
    标清(5000, "标清"),
    高清(8000, "高清"),
    蓝光(12000, "蓝光");

    public final int bitrate;
    public final String bitrateStr;

    DefineBitrateEnum(int bitrate, String bitrateStr) {
        this.bitrate = bitrate;
        this.bitrateStr = bitrateStr;
    }
}
