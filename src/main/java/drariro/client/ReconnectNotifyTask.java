/*
 * Posted by ProxyDrariRoClient when the link drops, a reconnect will follow and the network state
 * is NONE. Connection listeners get onWaitingForNetwork, then connection callbacks get
 * onConnecting. The status (1 when loginMode is 1, otherwise 2) is stored on the task but run does
 * not read it.
 */
package drariro.client;

import drariro.callback.ConnectionCallback;
import drariro.callback.ConnectionListener;

public final class ReconnectNotifyTask implements Runnable {
    public final ProxyDrariRoClient client;
    public final int status;

    @Override
    public final void run() {

        for (ConnectionListener connectionListener : client.connectionListeners) {
            if (connectionListener != null) {
                connectionListener.onWaitingForNetwork();
            }
        }
        for (ConnectionCallback connectionCallback : client.connectionCallbacks) {
            if (connectionCallback != null) {
                connectionCallback.onConnecting();
            }
        }
    }

    public ReconnectNotifyTask(ProxyDrariRoClient client, int status) {
        this.client = client;
        this.status = status;
    }
}
