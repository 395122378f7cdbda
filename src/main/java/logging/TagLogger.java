package logging;

import android.os.Process;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.logfilter.LogInterceptor;
import app.logprint.LogPrinter;

/**
 * A logger whose tags all start with one prefix. Each line is formatted, passed through the
 * interceptors in the list, split into pieces of at most maxLength characters and handed to every
 * printer in the list. printers is changed under the logger's lock, and printerSnapshot is the
 * copy that the log calls read.
 */
public class TagLogger implements Logger2 {
    public final String prefix;
    public final int maxLength;
    public final List<Object> printers = new ArrayList<>();
    public final List<Object> printerSnapshot = new CopyOnWriteArrayList<>();

    public TagLogger(String prefix, int maxLength) {
        this.prefix = prefix;
        this.maxLength = maxLength;
    }

    public synchronized void addPrinter(LogPrinter printer) {
        printers.add(printer);
        printerSnapshot.clear();
        printerSnapshot.addAll(Collections.unmodifiableCollection(printers));
    }

    @Override
    public void d(String tag, String message, Object... args) {
        f(Log.DEBUG, tag, message, null, args);
    }

    @Override
    public void i(String tag, String message, Object... args) {
        f(Log.INFO, tag, message, null, args);
    }

    @Override
    public void w(String tag, String message, Object... args) {
        f(Log.WARN, tag, message, null, args);
    }

    @Override
    public void e(String tag, String message, Object... args) {
        f(Log.ERROR, tag, message, null, args);
    }

    public void f(int level, String tag, String message, Throwable throwable, Object... args) {
        String log = message;
        if (log != null && args != null && args.length > 0) {
            try {
                log = String.format(log, args);
            } catch (RuntimeException ignored) {
                // a line whose format does not fit its arguments is printed as given
            }
        }
        if (throwable != null) {
            log = log + '\n' + Log.getStackTraceString(throwable);
        }
        for (Object item : printerSnapshot) {
            if (item instanceof LogInterceptor) {
                log = ((LogInterceptor) item).intercept(level, log);
            }
        }
        if (log == null) {
            return;
        }
        String fullTag = prefix + tag;
        int pid = Process.myPid();
        String tid = Thread.currentThread().getName();
        int step = maxLength > 0 ? maxLength : Math.max(log.length(), 1);
        for (int start = 0; start < log.length() || start == 0; start += step) {
            String piece = log.substring(start, Math.min(log.length(), start + step));
            for (Object item : printerSnapshot) {
                if (item instanceof LogPrinter) {
                    ((LogPrinter) item).print(level, pid, tid, fullTag, piece);
                }
            }
            if (log.length() == 0) {
                break;
            }
        }
    }
}
