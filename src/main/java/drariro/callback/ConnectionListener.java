package drariro.callback;

/** Connection state changes of a long-link client, as the notify tasks post them. */
public interface ConnectionListener {
    void onConnecting();

    void onConnected();

    void onConnectFailed();

    void onDisconnected();

    void onConnectionClosed();

    void onWaitingForNetwork();
}
