/*
 * Default heartbeat-task factory, used when the builder gives none: it builds a
 * DefaultHeartBeatTask from the client, an optional protocol and the listener for heartbeat death.
 */
package app.connect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.heartbeat.DefaultHeartBeatTask;
import app.heartbeat.HeartBeatDeadListener;
import app.heartbeat.HeartBeatFactory;
import app.heartbeat.HeartBeatTask;

public final class DefaultHeartBeatFactory implements HeartBeatFactory {
  @NonNull
  @Override
  public final HeartBeatTask create(
    @NonNull CoreLinkClient client,
    @Nullable HeartBeatProtocol heartBeatProtocol,
    @NonNull HeartBeatDeadListener deadListener) {
    return new DefaultHeartBeatTask(client, heartBeatProtocol, deadListener);
  }
}
