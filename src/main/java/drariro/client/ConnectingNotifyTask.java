/*
 * Tells the proxy's listeners that a connect is under way. Each non-null connection listener gets
 * onConnecting. A line naming the running thread is then logged under the options id. Only after
 * that does each non-null connection callback get onConnecting, so the log falls after every
 * listener and before any callback.
 */
package drariro.client;

import app.log2.LoggerRegistry;


import drariro.callback.ConnectionCallback;
import drariro.callback.ConnectionListener;

public final class ConnectingNotifyTask implements Runnable {
    public final ProxyDrariRoClient client;

    @Override
    public final void run() {

        for (ConnectionListener connectionListener : client.connectionListeners) {
            if (connectionListener != null) {
                connectionListener.onConnecting();
            }
        }
        LoggerRegistry.getLogger(client.options.getId()).i("ProxyDrariRoClient", new StringBuilder("notifyOnConnecting...current thread:").append(Thread.currentThread()).toString());
        for (ConnectionCallback connectionCallback : client.connectionCallbacks) {
            if (connectionCallback != null) {
                int i = client.jalneDex.loginMode;
                connectionCallback.onConnecting();
            }
        }
    }

    public ConnectingNotifyTask(ProxyDrariRoClient client) {
        this.client = client;
    }
}
