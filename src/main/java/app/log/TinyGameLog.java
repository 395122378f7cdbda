/*
 * Static facade that routes every log call through one shared TagLogger built with "TinyGame_" and
 * 3_000, so callers pass only a group, a message and format arguments.
 */
package app.log;

import android.util.Log;

import androidx.annotation.Nullable;

import app.logger.TagLogger;

public final class TinyGameLog {

  public static final TagLogger LOGGER = new TagLogger("TinyGame_", 3_000);

  /**
   * Volatile, so a change made on one thread is seen by every reader without locking.
   */
  public static volatile boolean enabled = false;

  /**
   * The throwable variants pass the level explicitly to f, while the plain variants call the
   * level-specific methods.
   */
  public static void debugWithThrowable(
      String group, String message, @Nullable Throwable throwable, Object... args) {
    LOGGER.f(Log.DEBUG, group, message, throwable, args);
  }

  public static void errorWithThrowable(
      String group, String message, @Nullable Throwable throwable, Object... args) {
    LOGGER.f(Log.ERROR, group, message, throwable, args);
  }

  public static void debug(String group, String message, Object... args) {
    LOGGER.d(group, message, args);
  }

  public static void error(String group, String message, Object... args) {
    LOGGER.e(group, message, args);
  }

  public static void info(String group, String message, Object... args) {
    LOGGER.i(group, message, args);
  }

  public static void warn(String group, String message, Object... args) {
    LOGGER.w(group, message, args);
  }

}
