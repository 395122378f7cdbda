/*
 * Two audio routing targets, each carrying an integer code (0 or 1) and a Chinese explanation;
 * toString prints both fields for logging.
 */
package com.eldanex.bridge.entity;

public enum AudioChannelTypeEnum {

    UE(0,"发送音频数据到UE插件"),
    VIRTUAL_MIC(1,"发送音频数据到Arm板卡虚拟麦克风");;

    public final int value;
    public final String explain;

    AudioChannelTypeEnum(int value, String explain) {
        this.value = value;
        this.explain = explain;
    }

    @Override
    public String toString() {
        return "AudioChannelTypeEnum{" +
                "value=" + value +
                ", explain='" + explain + '\'' +
                '}';
    }

}
