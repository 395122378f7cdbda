/*
 * Passes one ServerStatus to each non-null server status listener of the proxy through
 * onServerStatusChanged. The concurrent set is walked as it stands when the task runs, not when it
 * was posted.
 */
package drariro.client;

import com.mi.drariro.sdk.data.ServerStatus;

import drariro.callback.ServerStatusListener;

public final class ServerStatusNotifyTask implements Runnable {
    public final ProxyDrariRoClient client;
    public final ServerStatus serverStatus;

    @Override
    public final void run() {

        for (ServerStatusListener serverStatusListener : client.serverStatusListeners) {
            if (serverStatusListener != null) {
                serverStatusListener.onServerStatusChanged(serverStatus);
            }
        }
    }

    public ServerStatusNotifyTask(ProxyDrariRoClient client, ServerStatus serverStatus) {
        this.client = client;
        this.serverStatus = serverStatus;
    }
}
