package com.obrevo.media;

/**
 * Why a key frame is asked of the game server; type and msg are reported with the request.
 */
public enum RequestIFrameTypeEnum {
    java_drop_frame(1, "frames dropped before decoding"),
    video_decode_error_5(2, "five decode errors"),
    decode_fps_still_0(3, "no frame decoded for a while"),
    reSetMediaCodec(4, "decoder reset"),
    reCreateMediaCodec(5, "decoder created again");

    public final int type;
    public final String msg;

    RequestIFrameTypeEnum(int type, String msg) {
        this.type = type;
        this.msg = msg;
    }
}
