package com.obrevo.media.entity;

/**
 * Why the video decoder was downgraded; value is reported with the downgrade.
 */
public enum DecoderDowngradeEnum {
    CREATE_DECODER_ERROR(1, "create decoder error"),
    START_DECODER_ERROR(2, "start decoder error"),
    INPUT_OUTPUT_BUFFER_ERROR(3, "input/output buffer error"),
    DECODE_FIRST_FRAME_TIMEOUT(4, "first frame timeout"),
    DECODE_DEMOTION_TO_AVC(5, "demotion to H.264"),
    DECODE_DEMOTION_TO_AVC_RESET_GAME_RESOLUTION(6, "demotion to H.264 with a new game resolution"),
    DECODE_DEGRADE_RESOLUTION(7, "degrade resolution");

    public final int value;
    public final String desc;

    DecoderDowngradeEnum(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }
}
