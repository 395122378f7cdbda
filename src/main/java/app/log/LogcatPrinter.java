/*
 * Sends log lines at INFO level or above to Android logcat, prefixed with process id and thread
 * name, with the group as tag.
 */
package app.log;

import android.util.Log;

import app.printer.LogPrinter;

public final class LogcatPrinter implements LogPrinter {

  @Override
  public void print(int level, int pid, String threadName, String group, String message) {
    // Log.DEBUG is 3, so VERBOSE and DEBUG lines return here.
    if (level <= Log.DEBUG) {
      return;
    }

    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("pid_").append(pid).append("/");
    stringBuilder.append(threadName).append(": ").append(message);

    // Produces a line such as "pid_123/main: text".
    Log.println(level, group, stringBuilder.toString());
  }
}
