package connection;

import android.app.Application;

import com.obrevo.mobile.GameActivity;
import com.obrevo.mobile.GameSuperClass;

/**
 * Holds the one game engine (GameActivity) that WLinkConfig drives, and the application.
 */
public class ConnectionHolder {

    public static final String TAG = "ConnectionHolder";

    private static final ConnectionHolder INSTANCE = new ConnectionHolder();

    public final GameSuperClass game = new GameActivity();
    public Application application;

    public static ConnectionHolder getInstance() {
        return INSTANCE;
    }
}
