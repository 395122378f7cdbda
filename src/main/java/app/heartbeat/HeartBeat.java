package app.heartbeat;

/**
 * The heartbeat of a short connection: traffic refreshes it, and a quiet link past its timeout is
 * reported dead.
 */
public interface HeartBeat {
    void start();

    void stop();

    void cancel();

    void refresh();

    void setHeartbeatDeadListener(HeartBeatDeadListener listener);
}
