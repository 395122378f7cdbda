package app.heartbeat;

/**
 * A short-connection heartbeat kept by a timer of the given interval: traffic resets the timer
 * (refresh), and the subclass tells the dead listener when it runs out.
 */
public abstract class HeartbeatStrategy implements HeartBeat {
    public final int id;
    public final int interval;
    public volatile HeartBeatDeadListener callback;

    protected HeartbeatStrategy(int id, int interval) {
        this.id = id;
        this.interval = interval;
    }

    public abstract void resetTimer();

    @Override
    public void refresh() {
        resetTimer();
    }

    @Override
    public void cancel() {
        stop();
    }

    @Override
    public void setHeartbeatDeadListener(HeartBeatDeadListener listener) {
        this.callback = listener;
    }
}
