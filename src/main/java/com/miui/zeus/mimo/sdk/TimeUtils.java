/*
 * Static time helpers: millisecond constants, formatting a timestamp, checking whether a timestamp
 * falls in the current day, and checking elapsed time against a timeout.
 */
package com.miui.zeus.mimo.sdk;

import mimo_1011.xorcodec.XorCodec;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class TimeUtils {
    private static final String TAG = XorCodec.decodeString(new byte[]{}, "");
    public static int SECOND = 1000;
    public static int MINUTE = 60000;
    public static int HOUR = 3600000;
    public static int HALF_DAY = 43200000;
    public static int DAY = 86400000;
    public static int WEEK = 604800000;

    private TimeUtils() {

    }

    public static String formatNow() {
        return format2(System.currentTimeMillis());
    }

    /**
     * Only hour and minute are zeroed, so the start keeps the current second and millisecond.
     * Example: at 14:30:45.500 the start is 00:00:45.500, and a timestamp at 00:00:10 today
     * returns false.
     */
    public static boolean isToday(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        long start = calendar.getTimeInMillis();
        long end = start + DAY;
        return start <= timestamp && timestamp < end;
    }

    /**
     * Builds a new SimpleDateFormat on each call; on any exception it logs and returns an empty
     * string.
     */
    public static String format2(long timestamp) {
        try {
            Date date = new Date(timestamp);
            SimpleDateFormat format = new SimpleDateFormat(XorCodec.decodeString(new byte[]{}, ""));
            return format.format(date);
        } catch (Exception e) {
            SdkLogger.error(TAG, XorCodec.decodeString(new byte[]{}, ""), e);
        }
        return "";
    }

    /**
     * Math.abs makes a timestamp in the future count as elapsed too. The comparison is strict, so
     * a difference exactly equal to timeout is not a timeout.
     */
    public static boolean isTimeout(long origin, long timeout) {
        return Math.abs(System.currentTimeMillis() - origin) > timeout;
    }
}
