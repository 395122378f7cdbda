package app.heartbeat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.connect.CoreLinkClient;
import app.connect.HeartBeatProtocol;

/**
 * Makes the long-connection heartbeat of a client.
 */
public interface HeartBeatFactory {
    @NonNull
    HeartBeatTask create(@NonNull CoreLinkClient client, @Nullable HeartBeatProtocol heartBeatProtocol,
                         @NonNull HeartBeatDeadListener deadListener);
}
