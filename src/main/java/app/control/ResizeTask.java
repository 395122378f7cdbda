/*
 * Wraps a call to WLinkConfig.resize with the stored size string as a task named "resize", run
 * when runImpl is invoked.
 */
package app.control;

import com.obrevo.mobile.WLinkConfig;
import com.obrevo.utils.WLCGTaskRunnable;

public final class ResizeTask extends WLCGTaskRunnable {
    public final String size;

    public ResizeTask(final String size) {
        super("resize");
        this.size = size;
    }

    @Override
    public final void runImpl() {
		WLinkConfig.resize(size);
    }

}
