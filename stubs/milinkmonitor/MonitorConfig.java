/*
 * Stand-in for the monitor configuration of the long-link network SDK's monitor module (package
 * milinkmonitor, not served by any registry): one shared holder of the ids that the link's
 * quality reports carry and of the listener they go to. It opens no connection of its own.
 */
package milinkmonitor;

import app.monitor.MonitorListener;

public class MonitorConfig {
    private static final MonitorConfig INSTANCE = new MonitorConfig();

    public String mAppId;
    public String mUId;
    /** What the caller hands in under this name: the app's version code. */
    public int mDeviceId;
    public String mChannel;
    public MonitorListener mDrariroReporter;

    public static MonitorConfig getInstance() {
        return INSTANCE;
    }
}
