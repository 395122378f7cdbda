/*
 * Retry manager whose canRetry adds a background rule on top of the parent's check: while the app
 * monitor reports a pending stop, retries are allowed only when background activity was enabled at
 * construction.
 */
package app.drariro;

import androidx.annotation.NonNull;

import app.connect.CoreLinkClient;
import app.connect.RetryConnectManager;
import app.runtime.AppForegroundMonitor;

public final class BackgroundHeartbeatStrategy extends RetryConnectManager {
    public final boolean backgroundActivityEnabled;

    public BackgroundHeartbeatStrategy(@NonNull CoreLinkClient coreLinkClient, boolean isBackgroundActivityEnable) {
        super(coreLinkClient);
        this.backgroundActivityEnabled = isBackgroundActivityEnable;
    }

    @Override
    public final boolean canRetry() {
        return super.canRetry() && (!AppForegroundMonitor.instance.stopPending || backgroundActivityEnabled);
    }
}
