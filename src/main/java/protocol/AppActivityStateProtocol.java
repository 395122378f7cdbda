package protocol;

import android.app.Application;

/**
 * Tells whether the app's activity is in the foreground.
 */
public interface AppActivityStateProtocol {

    boolean isInMultiWindowMode();

    void register(Application application);
}
