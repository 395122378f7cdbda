package drariro.client;

import drariro.callback.ConnectionCallback;
import drariro.callback.ConnectionListener;

/**
 * Posted from onConnected only when a listener or callback exists. status is the raw value from
 * JalneDexClient, where 1 maps to CONNECTED_REAL_NAME.
 */
public final class ConnectedNotifyTask implements Runnable {
    public final ProxyDrariRoClient client;
    public final int status;

    @Override
    public final void run() {

        for (ConnectionListener connectionListener : client.connectionListeners) {
            if (connectionListener != null) {
                connectionListener.onConnected();
            }
        }
        for (ConnectionCallback connectionCallback : client.connectionCallbacks) {
            if (connectionCallback != null) {
                connectionCallback.onConnected();
            }
        }
    }

    public ConnectedNotifyTask(ProxyDrariRoClient client, int status) {
        this.client = client;
        this.status = status;
    }
}
