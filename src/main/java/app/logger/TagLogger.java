package app.logger;

import android.os.Process;
import android.util.Log;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.log.LogcatPrinter;
import app.printer.LogPrinter;

/**
 * Logger that formats a message with its arguments, prefixes the group with a fixed tag prefix,
 * cuts long messages into pieces of at most maxLength characters and hands every piece to its
 * printers (logcat by default).
 */
public final class TagLogger {

  private final String prefix;
  private final int maxLength;
  private final List<LogPrinter> printers = new CopyOnWriteArrayList<>();

  public TagLogger(String prefix, int maxLength) {
    this.prefix = prefix == null ? "" : prefix;
    this.maxLength = maxLength > 0 ? maxLength : 4000;
    printers.add(new LogcatPrinter());
  }

  public void addPrinter(LogPrinter printer) {
    if (printer != null && !printers.contains(printer)) {
      printers.add(printer);
    }
  }

  public void removePrinter(LogPrinter printer) {
    printers.remove(printer);
  }

  public void v(String group, String message, Object... args) {
    log(Log.VERBOSE, group, message, null, args);
  }

  public void d(String group, String message, Object... args) {
    log(Log.DEBUG, group, message, null, args);
  }

  public void i(String group, String message, Object... args) {
    log(Log.INFO, group, message, null, args);
  }

  public void w(String group, String message, Object... args) {
    log(Log.WARN, group, message, null, args);
  }

  public void e(String group, String message, Object... args) {
    log(Log.ERROR, group, message, null, args);
  }

  public void f(int level, String group, String message, @Nullable Throwable throwable,
      Object... args) {
    log(level, group, message, throwable, args);
  }

  public void log(int level, String group, String message, @Nullable Throwable throwable,
      Object... args) {
    String text = format(message, args);
    if (throwable != null) {
      text = text + '\n' + Log.getStackTraceString(throwable);
    }
    String tag = prefix + (group == null ? "" : group);
    int pid = Process.myPid();
    String threadName = Thread.currentThread().getName();
    for (int start = 0; start < text.length() || start == 0; start += maxLength) {
      String piece = text.substring(start, Math.min(text.length(), start + maxLength));
      for (LogPrinter printer : printers) {
        printer.print(level, pid, threadName, tag, piece);
      }
      if (text.isEmpty()) {
        break;
      }
    }
  }

  private static String format(String message, Object... args) {
    if (message == null) {
      return "null";
    }
    if (args == null || args.length == 0) {
      return message;
    }
    try {
      return String.format(message, args);
    } catch (RuntimeException e) {
      StringBuilder builder = new StringBuilder(message);
      for (Object arg : args) {
        builder.append(' ').append(arg);
      }
      return builder.toString();
    }
  }
}
