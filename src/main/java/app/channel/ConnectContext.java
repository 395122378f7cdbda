package app.channel;

/**
 * What one connect attempt of a TcpConnection is made with; created once per connection and reused.
 */
public final class ConnectContext {
    public final long createdAt = System.currentTimeMillis();
}
