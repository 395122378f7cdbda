package app.session;

/**
 * Told when the calls of a session time out too often; the link client reconnects then.
 */
public interface SessionTarget {
}
