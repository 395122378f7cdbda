/*
 * Wraps a call to WLinkConfig.superResolutionSwitch with the stored flag as a task named
 * "superResolutionSwitch", run when runImpl is invoked.
 */
package app.control;

import com.obrevo.mobile.WLinkConfig;
import com.obrevo.utils.WLCGTaskRunnable;

public final class SuperResolutionTask extends WLCGTaskRunnable {
    public final boolean enabled;

    public SuperResolutionTask(final boolean enabled) {
        super("superResolutionSwitch");
        this.enabled = enabled;
    }

    @Override
    public final void runImpl() {
		WLinkConfig.superResolutionSwitch(enabled);
    }

}
