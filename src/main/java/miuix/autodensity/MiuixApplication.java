/*
 * Application that enables auto density by opting in and returning a zero ratio base width.
 */
package miuix.autodensity;

import miuix.app.Application;

@Deprecated
public class MiuixApplication extends Application implements g_2 {
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after super.onCreate so the base application setup is finished first.
        AutoDensityConfig.init(this);
    }

    @Override
    public boolean shouldAdaptAutoDensity() {
        return true;
    }

    @Override
    public int getRatioUiBaseWidthDp() {
        return 0;
    }
}
