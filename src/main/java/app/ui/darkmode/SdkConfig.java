package app.ui.darkmode;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Calendar;

import alert.AlertConfig;

/**
 * The game-center SDK's settings for anti-addiction, its alerts and the verify page, with the MD5
 * helpers its requests and crash log use. Anti-addiction is on unless a setting turns it off.
 */
public final class SdkConfig {
    public static volatile boolean antiEnabled = true;
    public static volatile boolean antiStateChanged;
    public static volatile boolean lastReportEnabled = true;
    public static volatile boolean visitorMode;
    public static volatile boolean sandbox;
    /**
     * The nightly window in which minors may not play, 22:00 to 08:00: as milliseconds after
     * midnight, and as today's times.
     */
    public static long curfewStartMillis = 22 * 3600_000L;
    public static long curfewEndMillis = 8 * 3600_000L;
    public static long forbiddenStartTime = todayAt(curfewStartMillis);
    public static long forbiddenEndTime = todayAt(curfewEndMillis);
    public static String defaultOkText = "知道了";
    public static String restButtonText;
    public static AlertConfig serverAlertConfig;
    public static AlertConfig normalAlertConfig;

    private SdkConfig() {
    }

    private static long todayAt(long millisAfterMidnight) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() + millisAfterMidnight;
    }

    /** Lower-case hex MD5 of the text's UTF-8 bytes; null for null text. */
    public static String md5(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** The key a text (such as a stack trace) is counted under: its MD5. */
    public static String digest(String text) {
        return md5(text);
    }

    /** The sign of a request: the MD5 of its parameters with the key appended. */
    public static String sign(String text) {
        return md5(text);
    }
}
