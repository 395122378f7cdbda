/*
 * Holds default crash, native and ANR capture settings in ConfigOptions, plus static process-wide
 * settings that start null or false until they are assigned.
 */
package app.anr;

import crashtype.SignalType;

public final class CrashConfig
{
    /**
     * Defaults for crash, native and ANR capture. The ANR defaults equal the values AnrMonitor
     * sets in its constructor: 5 s threshold, 50 polls, 30000 ms interval.
     */
    public static final class ConfigOptions
    {

        /**
         * Null by default, as are logDir and all three CrashCallback fields.
         */
        public String appVersion;
        public boolean enableJavaCrashHandler;
        public CrashCallback javaCrashCallback;
        public boolean enableNativeCrashHandler;
        public CrashCallback nativeCrashCallback;
        public boolean enableAnrHandler;
        public SignalType signalType;
        public boolean anrCheckProcessState;
        public int logCountMax;
        public String logDir;
        public int anrLogcatSystemLines;
        public int anrLogcatEventsLines;
        public int anrLogcatMainLines;
        public boolean anrDumpFds;
        public boolean anrDumpNetworkInfo;
        public CrashCallback anrCallback;
        public int anrTimeoutSeconds;
        public int anrPollCount;
        public long minAnrIntervalTime;
        public long anrDumpDelaySeconds;

        public ConfigOptions()
        {
            appVersion = null;
            // The Java, native and ANR handlers all default to on, and each has its own callback
            // field.
            enableJavaCrashHandler = true;
            javaCrashCallback = null;
            enableNativeCrashHandler = true;
            nativeCrashCallback = null;
            enableAnrHandler = true;
            signalType = SignalType.signal_receive_sigquit;
            anrCheckProcessState = true;
            // logCountMax defaults to 10; the ANR logcat line counts default to 50 system, 50
            // events and 200 main.
            logCountMax = 10;
            logDir = null;
            anrLogcatSystemLines = 50;
            anrLogcatEventsLines = 50;
            anrLogcatMainLines = 200;
            anrDumpFds = true;
            anrDumpNetworkInfo = true;
            anrCallback = null;
            anrTimeoutSeconds = 5;
            anrPollCount = 50;
            minAnrIntervalTime = 30000L;
            // Zero by default. Its name gives seconds, while minAnrIntervalTime is in
            // milliseconds, matching AnrMonitor's minAnrInterval.
            anrDumpDelaySeconds = 0L;
        }
    }


    /**
     * Both flags start false and the path fields start null; all are plain non-volatile statics.
     */
    public static boolean enabled = false;
    public static boolean initialized = false;
    public static String appId;
    public static String appVersion;
    public static String nativeLibDir;
    public static String crashDir;
    public static String anrDir;
    public static String nativeDir;
    public static String logDir;

}
