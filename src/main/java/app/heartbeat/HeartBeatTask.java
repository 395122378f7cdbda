package app.heartbeat;

/**
 * The heartbeat of a long connection: started once the link is up, stopped or cancelled when it goes.
 */
public interface HeartBeatTask {
    void start();

    void stop();

    void cancel();
}
