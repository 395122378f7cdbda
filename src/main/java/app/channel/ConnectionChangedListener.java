package app.channel;

/**
 * Told when a connection's connect attempt starts.
 */
public interface ConnectionChangedListener {
    void onConnectStart();
}
