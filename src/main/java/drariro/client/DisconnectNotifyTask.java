package drariro.client;

import com.mi.drariro.core.exception.CoreException;

import java.io.IOException;

import drariro.callback.ConnectionCallback;
import drariro.callback.ConnectionListener;

/**
 * Posted by ProxyDrariRoClient when the link drops with no reconnect coming. Listeners get
 * onDisconnected before any callback gets onConnectionError. A null exception fails the instanceof
 * check and takes the else branch.
 */
public final class DisconnectNotifyTask implements Runnable {
    public final ProxyDrariRoClient client;
    public final boolean active;
    public final IOException exception;

    @Override
    public final void run() {

        for (ConnectionListener connectionListener : client.connectionListeners) {
            if (connectionListener != null) {
                connectionListener.onDisconnected();
            }
        }
        for (ConnectionCallback connectionCallback : client.connectionCallbacks) {
            if (connectionCallback != null) {
                IOException e = exception;
                if (e instanceof CoreException) {
                    CoreException coreException = (CoreException) e;
                    coreException.getErrorCode();
                    coreException.getMessage();
                    connectionCallback.onConnectionError();
                } else {
                    connectionCallback.onConnectionError();
                }
            }
        }
    }

    public DisconnectNotifyTask(ProxyDrariRoClient client, boolean active, IOException exception) {
        this.client = client;
        this.active = active;
        this.exception = exception;
    }
}
