package com.obrevo.media;

/**
 * Commands to the native (NDK) video decoder, sent through AndroidCmd; cmd is the name sent.
 */
public enum NDKMediaCodecCMDEnum {
    make("ndk_mediacodec_make"),
    init("ndk_mediacodec_init"),
    start("ndk_mediacodec_start"),
    stop("ndk_mediacodec_stop"),
    release("ndk_mediacodec_release"),
    FixNDKRendGrayBars("ndk_fix_rend_gray_bars");

    public final String cmd;

    NDKMediaCodecCMDEnum(String cmd) {
        this.cmd = cmd;
    }
}
