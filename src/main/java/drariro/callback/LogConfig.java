package drariro.callback;

/** Settings of a log printer. */
public interface LogConfig {
}
