/*
 * Calls onConnectionClosed on each non-null connection listener of the proxy. Connection callbacks
 * are not called here, and run reads only the listener set, not the active flag or the exception.
 */
package drariro.client;

import java.io.IOException;

import drariro.callback.ConnectionListener;

public final class DisconnectedNotifyTask implements Runnable {
    public final ProxyDrariRoClient client;
    public final boolean active;
    public final IOException exception;

    @Override
    public final void run() {

        for (ConnectionListener connectionListener : client.connectionListeners) {
            if (connectionListener != null) {
                connectionListener.onConnectionClosed();
            }
        }
    }

    public DisconnectedNotifyTask(ProxyDrariRoClient client, boolean active, IOException exception) {
        this.client = client;
        this.active = active;
        this.exception = exception;
    }
}
