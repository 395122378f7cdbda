package com.obrevo.solid.entity.constant;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Counts, times and switches of the streaming SDK. The tenant config may replace the ones that
 * are not final (WLCGStartService).
 */
public class WLCGSDKConstants {

    /** Codes the SDK hands to error callbacks, and 6999 for caught exceptions. */
    private static final Set<Integer> ERROR_REPORT_CODES = new HashSet<>(Arrays.asList(
            6017, 6018, 6041, 6103, 6104, 6106, 6114, 6116, 6121, 6999));
    private static final Set<Integer> WARN_REPORT_CODES = new HashSet<>();

    public static boolean isErrorReportCode(int code) {
        return ERROR_REPORT_CODES.contains(code);
    }

    public static boolean isWarnReportCode(int code) {
        return WARN_REPORT_CODES.contains(code);
    }

    /** Every other SDK code (6000..6999) is information. */
    public static boolean isInfoReportCode(int code) {
        return code >= 6000 && code <= 6999 && !isErrorReportCode(code) && !isWarnReportCode(code);
    }

    public static class Config {
        /** Whether a cached speed test result of a node may be used instead of a new ping. */
        public static boolean SPEED_USE_CACHE = false;
    }

    public static class Count {
        public static int AUTO_RECONNECT_COUNT = 3;
        public static final int AUTO_RECONNECT_COUNT_MIN = 1;
        /** Decode errors within DECODE_ERROR_TIME_INTERVAL that make the video restart. */
        public static int DECODE_ERROR_COUNT = 5;
        /** Seconds in a row with no decoded frame before the decoder is reported stuck. */
        public static int DECODE_FPS_0_COUNT_MAX = 5;
        public static int KEEP_ALIVE_MAX_COUNT = 20;
        public static int PING_COUNT = 3;
    }

    /** All in milliseconds, except MEASURE_BANDWITDH_MAX_BYTE_DATA, which is in bytes. */
    public static class Time {
        public static int AUTH_TIME = 10000;
        public static int AUTO_RECONNECT_RUNNABLE_DELAY = 3000;
        public static int AUTO_RECONNECT_TIMEOUT = 30000;
        public static final int AUTO_RECONNECT_TIMEOUT_MIN = 5000;
        public static int CONNECT_TIMEOUT = 10000;
        public static int DECODE_ERROR_TIME_INTERVAL = 10000;
        public static int DOWNLOAD_SUPER_SCRIPT_RETRY_DELAY_TIME = 5000;
        public static int MEASURE_BANDWITDH_INTERVAL = 1000;
        public static int MEASURE_BANDWITDH_MAX_BYTE_DATA = 1024 * 1024;
        public static int MEASURE_BANDWITDH_READ_TIMEOUT = 3000;
        public static int PING_TIMEOUT = 1000;
        public static int QUERY_AUDIO_VIDEO_STATE_INTERVAL = 5000;
        public static int WAIT_ALL_NODE_LIST = 3000;
    }

    public static class Format {
        public static final SimpleDateFormat timeFormat_full =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    }
}
