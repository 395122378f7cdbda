package com.obrevo.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number conversions of the SDK.
 */
public class WLCGConvertUtils {

    /** Rounds half up to the given decimal places, e.g. keepDecimalPlaces(1.005, 2) gives 1.01. */
    public static double keepDecimalPlaces(double value, int places) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    /** Up to eight bytes as a long, least significant byte first when littleEndian. */
    public static long bytesToLong(byte[] bytes, boolean littleEndian) {
        long value = 0;
        int length = Math.min(bytes.length, 8);
        for (int i = 0; i < length; i++) {
            int index = littleEndian ? length - 1 - i : i;
            value = (value << 8) | (bytes[index] & 0xffL);
        }
        return value;
    }
}
