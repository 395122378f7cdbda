/*
 * Logs, under the sending client's id, whether a push acknowledgement sent by JalneDexClient
 * succeeded or failed, both at info level, and does nothing else.
 */
package app.drariro;

import androidx.annotation.NonNull;

import com.mi.drariro.core.exception.CoreException;

import app.connect.CallListener;
import app.connect.LinkCall;
import app.connect.LinkResponse;
import app.log2.LoggerRegistry;

public final class PushAckCallback implements CallListener {

    /**
     * Used only for its clientId, which selects the logger.
     */
    public final JalneDexClient client;

    public PushAckCallback(JalneDexClient client) {
        this.client = client;
    }

    @Override
    public final void onResponse(@NonNull LinkCall call, @NonNull LinkResponse response) {
        LoggerRegistry.getLogger(client.clientId).i("JalneDexClient", "send push ack success...");
    }

    @Override
    public final void onFailure(@NonNull CoreException exception) {
        LoggerRegistry.getLogger(client.clientId).i("JalneDexClient", "send push ack onFailure:" + exception);
    }

}
