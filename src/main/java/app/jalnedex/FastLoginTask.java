/*
 * Runs a fast login for a client and reacts to the result code: 1 wakes threads waiting on the
 * client's monitor and reports the connection state, while 2 and 4 report server status. After
 * that, in every case, any pending login status is applied and then cleared.
 */
package app.jalnedex;

import app.log2.LoggerRegistry;

public final class FastLoginTask implements Runnable {
    public final JalneDexClient client;
    public final app.drariro.JalneDexClient jalneDexClient;

    @Override
    public void run() {
        // Codes other than 1, 2 and 4 skip both branches and go straight to the pending-status
        // check.
        int result = JalneDexClient.fastLogin(client, jalneDexClient);
        boolean statusFlag;
        if(result == 1) {
            // notifyAll must be called while holding the client's monitor, or it throws
            // IllegalMonitorStateException; it wakes every thread blocked in wait() on that same
            // client object.
            synchronized(client) {
                LoggerRegistry.getLogger(this.client.options.getId()).d("JalneDex", "fastLoginAsync lock start.");
                this.client.notifyAll();
                LoggerRegistry.getLogger(this.client.options.getId()).d("JalneDex", "fastLoginAsync lock end.");
            }

            this.client.onConnectionState(jalneDexClient, this.client.loginMode);
        } else if(result == 2 || result == 4) {
            JalneDexClient target = this.client;
            // Only code 4 reports true; code 2 reports false.
            if(result != 4) {
                statusFlag = false;
            } else {
                statusFlag = true;
            }

            target.handleServerStatus(statusFlag);
        }

        // The pending status is applied first and then cleared under the client's monitor, so a
        // later run does not apply the same status again.
        if(this.client.pendingLoginStatus != null) {
            this.client.updateLoginStatus(this.client.pendingLoginStatus);
            synchronized(client) {
                LoggerRegistry.getLogger(this.client.options.getId()).d("JalneDex", "fastLoginAsync1 lock start.");
                this.client.pendingLoginStatus = null;
                LoggerRegistry.getLogger(this.client.options.getId()).d("JalneDex", "FastLoginAsync1 lock end.");
            }
        }

    }

    public FastLoginTask(JalneDexClient client, app.drariro.JalneDexClient jalneDexClient) {
        this.client = client;
        this.jalneDexClient = jalneDexClient;
    }
}
