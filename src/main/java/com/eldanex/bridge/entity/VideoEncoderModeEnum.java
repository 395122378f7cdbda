package com.eldanex.bridge.entity;

import android.media.MediaCodecInfo;

/**
 * The bitrate mode the game server's video encoder is told to use; value is the MediaCodec
 * bitrate mode.
 */
public enum VideoEncoderModeEnum {
    CQ(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ),
    VBR(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR),
    CBR(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);

    public final int value;

    VideoEncoderModeEnum(int value) {
        this.value = value;
    }

    /** The mode with this value, or null. */
    public static VideoEncoderModeEnum valueOf(int value) {
        for (VideoEncoderModeEnum mode : values()) {
            if (mode.value == value) {
                return mode;
            }
        }
        return null;
    }
}
