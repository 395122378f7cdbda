/*
 * Reports a failed connect on the proxy: every non-null connection listener gets onConnectFailed,
 * then every non-null connection callback gets onConnectionError. Both loops walk the proxy's
 * concurrent sets as they stand when the task runs, so members added or removed after posting may
 * or may not be reached. A CoreException and any other IOException end in the same callback call.
 */
package drariro.client;

import com.mi.drariro.core.exception.CoreException;

import java.io.IOException;

import drariro.callback.ConnectionCallback;
import drariro.callback.ConnectionListener;

public final class ConnectFailedNotifyTask implements Runnable {
    /**
     * Read when run, so the task works on the proxy's sets as they are then, not as they were when
     * it was posted.
     */
    public final ProxyDrariRoClient client;
    public final IOException exception;

    @Override
    public final void run() {

        for (ConnectionListener connectionListener : client.connectionListeners) {
            if (connectionListener != null) {
                connectionListener.onConnectFailed();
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

    public ConnectFailedNotifyTask(ProxyDrariRoClient client, IOException exception) {
        this.client = client;
        this.exception = exception;
    }
}
