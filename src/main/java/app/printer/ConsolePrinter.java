package app.printer;

/** Prints each line to standard output, e.g. "D/tag pid_12/main: message". */
public final class ConsolePrinter implements LogPrinter {

  private static final String LEVELS = "??VDIWEA";

  @Override
  public void print(int level, int pid, String threadName, String group, String message) {
    char letter = level >= 0 && level < LEVELS.length() ? LEVELS.charAt(level) : '?';
    System.out.println(letter + "/" + group + " pid_" + pid + "/" + threadName + ": " + message);
  }
}
