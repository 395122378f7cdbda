package app.heartbeat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mi.drariro.core.exception.HeartbeatException;

import app.connect.CoreLinkClient;
import app.connect.HeartBeatProtocol;

/**
 * A long-connection heartbeat of a client: it beats only while the client is in long-connection
 * mode and connected, and a failed heartbeat stops it and tells the dead listener.
 */
public abstract class BaseHeartbeatStrategy implements HeartBeatTask {
    public final CoreLinkClient client;
    @Nullable
    public final HeartBeatProtocol heartBeatProtocol;
    public final HeartBeatDeadListener callback;

    protected BaseHeartbeatStrategy(@NonNull CoreLinkClient client, @Nullable HeartBeatProtocol heartBeatProtocol,
                                    @NonNull HeartBeatDeadListener callback) {
        this.client = client;
        this.heartBeatProtocol = heartBeatProtocol;
        this.callback = callback;
    }

    public abstract void heartbeat();

    public boolean canHeartbeat() {
        return client.longConnection && client.isConnected();
    }

    public void onHeartbeatFailed(@NonNull HeartbeatException exception) {
        stop();
        callback.onDead(exception);
    }

    @Override
    public void cancel() {
        stop();
    }
}
