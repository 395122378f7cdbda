package app.drariro;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.printer.BasePrinter;

/**
 * The line that the long-link client's log file gets for one entry: time, level, process and
 * thread, group and message.
 */
public final class FileLogFormatter implements BasePrinter.Formatter {
    private static final String LEVELS = "??VDIWEA";

    @Override
    public String format(int level, int pid, String threadName, String group, String message) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        char levelChar = level >= 0 && level < LEVELS.length() ? LEVELS.charAt(level) : '?';
        return time + " " + levelChar + " " + pid + "/" + threadName + " [" + group + "] " + message;
    }
}
