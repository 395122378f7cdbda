/*
 * Creates a NetMonitorCallback for each call, ignoring linkId and call. All the callbacks share
 * this factory's counters, monitor and skipMonitor flag, so outcomes across calls add up toward
 * starting or stopping the monitor.
 */
package app.netmonitor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicInteger;

import app.connect.CallEventListener;
import app.connect.LinkCall;
import app.monitor.NetPerformanceMonitor;

public final class NetMonitorFactory implements CallEventListener.EventListenerFactory {
    public final AtomicInteger failCount;
    public final boolean skipMonitor;
    public final int monitorType;
    @Nullable
    public final NetPerformanceMonitor monitor;
    public volatile String netType;
    public final AtomicInteger successCount;

    public NetMonitorFactory(boolean skipMonitor, @Nullable NetPerformanceMonitor monitor) {
        this.successCount = new AtomicInteger(0);
        this.failCount = new AtomicInteger(0);
        // monitorType is fixed at 0, and the callback uses it as the logger key.
        this.monitorType = 0;
        this.skipMonitor = skipMonitor;
        this.monitor = monitor;
    }

    @Override
    @Nullable
    public final CallEventListener create(int linkId, @NonNull LinkCall call) {
        return new NetMonitorCallback(this);
    }
}
