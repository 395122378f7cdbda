package app.channel;

/**
 * Told when a connection starts to connect.
 */
public interface ConnectionStateListener {
    void onStartConnect();
}
