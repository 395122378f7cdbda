package app.monitor;

/**
 * Watches the quality of the long link: told of call events and connection changes, and started
 * or stopped by the monitor factory when calls keep timing out or succeed again.
 */
public interface NetPerformanceMonitor {
    void onCallEvent();

    void startMonitor();

    void stopMonitor();

    void onConnected();

    void onDisconnected();
}
