/*
 * Static logging front end over android.util.Log that filters calls by one shared level and
 * prefixes every tag through formatTag. Calls without a Throwable go through printChunked, which
 * splits long messages into segments. Calls with a Throwable log once and append the stack trace
 * with IP addresses masked. The level starts at warn, so only error and warn output appears until
 * setDebuggable(true) raises it.
 */
package com.miui.zeus.mimo.sdk;

import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import java.util.regex.Matcher;

import mimo_1011.xorcodec.XorCodec;

public class Logger2 {
    private static final int LEVEL_ERROR = 0;
    private static final int LEVEL_WARN = 1;
    private static final int LEVEL_INFO = 2;
    private static final int LEVEL_VERBOSE = 4;
    private static final int LEVEL_DEBUG = 3;
    private static final int MAX_SEGMENT_LENGTH = 3000;
    /**
     * A call prints when logLevel is at least that call's own level. Verbose (4) therefore needs a
     * higher setting than debug (3).
     */
    private static int logLevel = LEVEL_WARN;
    private static final String ENCODED_TEXT = XorCodec.decode(new byte[]{}, "");
    private static final String ENCODED_EXTRA_TEXT = XorCodec.decode(new byte[]{}, "");


    public static void setDebuggable(boolean debugFlag) {
        if (debugFlag) {
            // 1000 is above every level constant, so all calls print.
            logLevel = 1000;
        } else {
            logLevel = LEVEL_WARN;
        }
    }

    public static void error(String tag, String format, Throwable ex) {
        if (logLevel >= LEVEL_ERROR) {
            Log.e(formatTag(tag), formatMessage(format, ex));
        }
    }

    public static void info(String tag, String format, Throwable ex) {
        if (logLevel >= LEVEL_INFO) {
            Log.i(formatTag(tag), formatMessage(format, ex));
        }
    }

    public static void info(String tag, String format) {
        if (logLevel >= LEVEL_INFO) {
            printChunked(formatTag(tag), format, LEVEL_INFO);
        }
    }

    public static void verbose(String tag, String format, Throwable ex) {
        if (logLevel >= LEVEL_VERBOSE) {
            Log.v(formatTag(tag), formatMessage(format, ex));
        }
    }

    public static void warn(String tag, String format, Throwable ex) {
        if (logLevel >= LEVEL_WARN) {
            Log.w(formatTag(tag), formatMessage(format, ex));
        }
    }

    public static void warn(String tag, String format) {
        if (logLevel >= LEVEL_WARN) {
            printChunked(formatTag(tag), format, LEVEL_WARN);
        }
    }

    public static void debug(String tag, String format) {
        if (logLevel >= LEVEL_DEBUG) {
            printChunked(formatTag(tag), format, LEVEL_DEBUG);
        }
    }

    public static void error(String tag, String format) {
        if (logLevel >= LEVEL_ERROR) {
            printChunked(formatTag(tag), format, LEVEL_ERROR);
        }
    }

    /**
     * Returns null for an empty text or separator, and the whole text when the separator is
     * absent. The +1 skips exactly one character, so 'a.b.C' with '.' gives 'C'.
     */
    private static String substringAfterLast(String text, String separator) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(separator)) {
            return null;
        }
        if (!text.contains(separator)) {
            return text;
        }
        return text.substring(text.lastIndexOf(separator) + 1);
    }

    public static void verbose(String tag, String format) {
        if (logLevel >= LEVEL_VERBOSE) {
            printChunked(formatTag(tag), format, LEVEL_VERBOSE);
        }
    }

    public static void debug(String tag, String format, Throwable ex) {
        if (logLevel >= LEVEL_DEBUG) {
            Log.d(formatTag(tag), formatMessage(format, ex));
        }
    }

    // Logcat truncates long lines, so the message is written in segments.
    private static void printChunked(String tag, String message, int level) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        int len = message.length();
        // chunkCount counts the full segments, and the loop runs one extra pass for the remainder.
        // For example, 6500 chars print as [0,3000), [3000,6000) and [6000,6500).
        int chunkCount = len / MAX_SEGMENT_LENGTH;
        int i = 0;
        while (i <= chunkCount) {
            int max = MAX_SEGMENT_LENGTH * (i + 1);
            if (max > len) {
                max = len;
            }
            // For an exact multiple such as 6000, the last pass has a start of 6000 equal to max,
            // and this check skips that empty segment.
            if (i * MAX_SEGMENT_LENGTH < max) {
                String chunk = message.substring(i * MAX_SEGMENT_LENGTH, max);
                // A level value not listed in this switch prints nothing.
                switch (level) {
                    case LEVEL_ERROR:
                        Log.e(tag, chunk);
                        break;
                    case LEVEL_WARN:
                        Log.w(tag, chunk);
                        break;
                    case LEVEL_INFO:
                        Log.i(tag, chunk);
                        break;
                    case LEVEL_DEBUG:
                        Log.d(tag, chunk);
                        break;
                    case LEVEL_VERBOSE:
                        Log.v(tag, chunk);
                        break;
                }
            }
            i++;
        }
    }

    public static String formatTag(String tag) {
        StringBuilder tagSb = new StringBuilder();
        // The tag is a fixed prefix from XorCodec followed by the caller's tag.
        return tagSb.append(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "")).append(tag).toString();
    }

    // IP addresses in the stack trace are masked before logging.
    private static String formatMessage(String format, Throwable ex) {
        // Only the stack trace text is searched and every match replaced; the format message is
        // appended unchanged.
        Matcher matcher = Patterns.IP_ADDRESS.matcher(Log.getStackTraceString(ex));
        return format + "\n" + matcher.replaceAll(XorCodec.decode(new byte[]{}, ""));
    }
}
