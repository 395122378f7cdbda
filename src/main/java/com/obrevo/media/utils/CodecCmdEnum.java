package com.obrevo.media.utils;

/**
 * Commands of the video decoder to the game server; callCmd is the name sent.
 */
public enum CodecCmdEnum {
    RequestIFrame("requestIFrame");

    public final String callCmd;

    CodecCmdEnum(String callCmd) {
        this.callCmd = callCmd;
    }
}
