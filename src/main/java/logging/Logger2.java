package logging;

/**
 * A logger by level; the message is a format string for the arguments that follow it.
 */
public interface Logger2 {
    void d(String tag, String message, Object... args);

    void i(String tag, String message, Object... args);

    void w(String tag, String message, Object... args);

    void e(String tag, String message, Object... args);
}
