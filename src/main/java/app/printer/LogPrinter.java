package app.printer;

/** Receives each formatted log line of a TagLogger. */
public interface LogPrinter {

  void print(int level, int pid, String threadName, String group, String message);
}
