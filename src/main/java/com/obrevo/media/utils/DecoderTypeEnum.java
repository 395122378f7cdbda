/*
 * Two decoder kinds, each carrying a display label and a numeric code; checkDecoderMediaCodecInfo
 * switches on the constant, and findDecoderMediaCodecInfo logs getName.
 */
package com.obrevo.media.utils;

import androidx.annotation.NonNull;

public enum DecoderTypeEnum {
    /**
     * 硬件解码
     */
    HARDWARE("硬解", 1),
    /**
     * 软件解码
     */
    SOFTWARE("软解", 2),
    ;

    /**
     * These fields are public and settable, so any change to a constant's name or type is seen by
     * every user of that constant for the rest of the process.
     */
    public String name;
    public int type;

    DecoderTypeEnum(String name, int type) {
        this.name = name;
        this.type = type;
    }

    @NonNull
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DecoderTypeEnum{");
        sb.append("name='").append(name).append('\'');
        sb.append(", type=").append(type);
        sb.append('}');
        return sb.toString();
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public int getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }
}
