package app.logprint;

/**
 * Writes one finished log line somewhere (logcat, console, file).
 */
public interface LogPrinter {
    void print(int level, int pid, String tid, String tag, String log);
}
