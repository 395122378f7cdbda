/*
 * Counts call outcomes in the owning NetMonitorFactory's shared counters and switches its
 * NetPerformanceMonitor on or off. Two timeouts start the monitor, and ten successful responses
 * with no timeout between them stop it. Both counters reset whenever the monitor starts or stops.
 * Nothing is counted when the factory has no monitor or skipMonitor is set.
 */
package app.netmonitor;

import androidx.annotation.NonNull;

import com.mi.drariro.core.exception.CallTimeoutException;
import com.mi.drariro.core.exception.CoreException;

import app.connect.CallEventListener;
import app.connect.LinkCall;
import app.connect.LinkResponse;
import app.log2.LoggerRegistry;
import app.monitor.NetPerformanceMonitor;

public final class NetMonitorCallback extends CallEventListener {
    public final NetMonitorFactory owner;

    public NetMonitorCallback(@NonNull NetMonitorFactory factory) {
        this.owner = factory;
    }

    @Override
    public final void onResponse(@NonNull LinkCall call, @NonNull LinkResponse response) {
        NetMonitorFactory factory = this.owner;
        NetPerformanceMonitor monitor = factory.monitor;
        if (monitor == null || factory.skipMonitor) {
            return;
        }
        monitor.onCallEvent();
        if (factory.successCount.incrementAndGet() >= 10) {
            factory.failCount.getAndSet(0);
            factory.successCount.getAndSet(0);
            factory.monitor.stopMonitor();
        }
    }

    /**
     * Only CallTimeoutException counts; other failures leave both counters alone. A timeout below
     * the threshold clears successCount, while successes never clear failCount, so the two
     * timeouts need not be consecutive.
     */
    @Override
    public final void onFailure(@NonNull LinkCall call, @NonNull CoreException exception) {
        NetMonitorFactory factory = this.owner;
        NetPerformanceMonitor monitor = factory.monitor;
        if (monitor != null && !factory.skipMonitor && (exception instanceof CallTimeoutException)) {
            monitor.onCallEvent();
            if (factory.failCount.incrementAndGet() >= 2) {
                factory.failCount.getAndSet(0);
                factory.successCount.getAndSet(0);
                LoggerRegistry.getLogger(factory.monitorType).d("NetMonitorEventFactory", "callFail...start net monitor.");
                factory.monitor.startMonitor();
                return;
            }
            factory.successCount.getAndSet(0);
        }
    }
}
