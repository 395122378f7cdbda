/*
 * Holds process-wide static values, such as the user id, session id and log tag, that the loggers
 * and uploaders here read.
 */
package app.net;

public final class SdkContext {
    public static Long userId = 0L;
    public static String packageName = null;
    public static String channel = null;
    public static String sessionId = null;
    public static String logTag = null;
    public static String extraInfo = null;

    public static final class InstanceHolder {
        public static InstanceHolder instance = new InstanceHolder();
    }
}
