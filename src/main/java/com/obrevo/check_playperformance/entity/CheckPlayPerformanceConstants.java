package com.obrevo.check_playperformance.entity;

/**
 * Thresholds of the video play check; the tenant config may replace them (WLCGStartService).
 */
public class CheckPlayPerformanceConstants {

    /** Frames per second the test video must decode at to count as fast enough for H.265. */
    public static int PLAY_PERFORMANCE_DECODE_FPS_THRESHOLD = 60;

    /** Frames per second the test video must render at to count as 60 fps capable. */
    public static int PLAY_PERFORMANCE_RENDER_FPS_THRESHOLD = 55;

    /** How long a check result stays valid, in seconds. */
    public static int PLAY_PERFORMANCE_VALID_TIME = 86400;
}
