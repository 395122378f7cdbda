/*
 * Null-tolerant string helpers, plus parsers that return a caller-supplied default instead of
 * throwing.
 */
package com.miui.zeus.mimo.sdk;

import android.text.TextUtils;

import java.math.BigDecimal;

import mimo_1011.xorcodec.XorCodec;

public final class StringUtils {
    /**
     * Rounds half-up at the given scale, then formats with a pattern built around that scale.
     * BigDecimal(double) uses the exact binary value, so 2.345 is really 2.34499… and becomes 2.34
     * at scale 2. Any exception gives an empty string.
     */
    public static String formatDecimal(double value, int scale) {
        String decimal = "";
        try {
            BigDecimal bigDecimal = new BigDecimal(value);
            bigDecimal = bigDecimal.setScale(scale, BigDecimal.ROUND_HALF_UP);
            StringBuilder formatString = new StringBuilder();
            formatString.append(XorCodec.decodeString(new byte[]{}, ""));
            formatString.append(scale);
            formatString.append(XorCodec.decodeString(new byte[]{}, ""));
            decimal = String.format(formatString.toString(), bigDecimal.doubleValue());
        } catch (Exception e) {

        }
        return decimal;
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isNullOrEmpty(str);
    }

    public static String defaultIfEmpty(String value, String defaultValue) {
        return (!TextUtils.isEmpty(value)) ? value : defaultValue;
    }

    /**
     * Two nulls are equal and one null is not. Otherwise characters match when they are equal or
     * differ by exactly 32, the gap between ASCII upper and lower case letters such as 'A' (65)
     * and 'a' (97).
     */
    public static boolean equalsIgnoreCase(String value1, String value2) {
        boolean retresult = false;
        if (value1 == null && value2 == null) {
            retresult = true;
        } else if (value1 == null || value2 == null) {
            retresult = false;
        } else {
            char[] c = value1.toCharArray();
            char[] c2 = value2.toCharArray();
            if (c.length != c2.length) {
                return false;
            }

            for (int i = 0; i < c.length; i++) {
                if (c[i] != c2[i] && c[i] + 32 != c2[i] && c[i] - 32 != c2[i]) {
                    return false;
                }
            }
            retresult = true;
        }
        return retresult;
    }

    /**
     * Boolean.parseBoolean does not throw and returns true only for "true" in any case, so text
     * such as "yes" gives false, not the default.
     */
    public static boolean toBoolean(String str, boolean defValue) {
        if (TextUtils.isEmpty(str)) {
            return defValue;
        }

        try {
            return Boolean.parseBoolean(str);
        } catch (Exception e) {

        }
        return defValue;
    }

    /**
     * Text that is not a valid int, such as "12a" or a value beyond int range, returns the
     * default.
     */
    public static int toInt(String str, int defValue) {
        if (TextUtils.isEmpty(str)) {
            return defValue;
        }

        try {
            return Integer.parseInt(str);
        } catch (Exception e) {

        }
        return defValue;
    }

    public static long toLong(String str, long defValue) {
        if (TextUtils.isEmpty(str)) {
            return defValue;
        }

        try {
            return Long.parseLong(str);
        } catch (Exception e) {

        }
        return defValue;
    }

    private StringUtils() {
    }
}
