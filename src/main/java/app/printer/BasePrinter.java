package app.printer;

/**
 * A printer that a Builder configures: the folder and rotation limits of a log file, and the
 * formatter that turns one entry into the written line (null: the message as it is).
 */
public abstract class BasePrinter implements LogPrinter {

  /** Turns one log entry into the line a printer writes. */
  public interface Formatter {

    String format(int level, int pid, String threadName, String group, String message);
  }

  public static class Builder {

    public final String dir;
    public long maxFileSize = 8L * 1024 * 1024;
    public int maxFileCount = 5;
    public int maxFileDays = 20;
    public Formatter formatter;

    public Builder(String dir) {
      this.dir = dir;
    }
  }

  protected final Formatter formatter;

  protected BasePrinter(Builder builder) {
    this.formatter = builder == null ? null : builder.formatter;
  }

  protected String format(int level, int pid, String threadName, String group, String message) {
    return formatter == null ? message : formatter.format(level, pid, threadName, group, message);
  }
}
