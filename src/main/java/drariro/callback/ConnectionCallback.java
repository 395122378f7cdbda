package drariro.callback;

/** The shorter form of ConnectionListener: connecting, connected, or an error. */
public interface ConnectionCallback {
    void onConnecting();

    void onConnected();

    void onConnectionError();
}
