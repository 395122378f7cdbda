package app.printer;

/**
 * Receives each formatted log line of a TagLogger. The same type as app.logprint.LogPrinter under
 * a second name, so printers of either logger fit both.
 */
public interface LogPrinter extends app.logprint.LogPrinter {

  @Override
  void print(int level, int pid, String threadName, String group, String message);
}
