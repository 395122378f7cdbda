package app.anr;

import qcx.SignalType;
import report.CrashReporter;

public final class CrashConfig
{
    /**
     * Defaults for crash, native and ANR capture. The ANR defaults equal the values AnrMonitor
     * sets in its constructor: 5 s threshold, 50 polls, 30000 ms interval, 20000 ms timeout.
     */
    public static final class ConfigOptions
    {

        public String processName;
        public String versionName;
        public boolean javaCrashEnabled;
        public CrashCallback javaCallback;
        public boolean nativeCrashEnabled;
        public CrashCallback nativeCallback;
        public boolean anrEnabled;
        public SignalType signalType;
        public boolean sigquitEnabled;
        public int maxLogCount;
        public int maxTraceLines;
        public int maxStackDepth;
        public int maxFileSizeKb;
        public boolean dumpJavaStack;
        public boolean dumpNativeStack;
        public CrashCallback anrCallback;
        public int anrPollSeconds;
        public int anrMaxPolls;
        public long anrIntervalMillis;
        public long anrTimeoutMillis;

        public ConfigOptions()
        {
            processName = null;
            versionName = null;
            javaCrashEnabled = true;
            javaCallback = null;
            nativeCrashEnabled = true;
            nativeCallback = null;
            anrEnabled = true;
            signalType = SignalType.signal_receive_sigquit;
            sigquitEnabled = true;
            maxLogCount = 10;
            maxTraceLines = 50;
            maxStackDepth = 50;
            maxFileSizeKb = 200;
            dumpJavaStack = true;
            dumpNativeStack = true;
            anrCallback = null;
            anrPollSeconds = 5;
            anrMaxPolls = 50;
            anrIntervalMillis = 30000L;
            anrTimeoutMillis = 20000L;
        }
    }


    /**
     * Off until set elsewhere. The directories stay null until they are assigned.
     */
    public static boolean enabled = false;
    public static String crashDir;
    public static String anrDir;
    public static String nativeDir;
    public static String logDir;
    /**
     * Created once when the class loads and shared by every caller.
     */
    public static CrashReporter reporter = new CrashReporter();

}
