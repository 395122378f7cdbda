package app.channel;

/**
 * A connection that a CallDispatcher sends calls on.
 */
public interface CallConnection {
}
