package task;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.Collection;

import app.player.PlayerListenerRegistry;
import callback.ErrorLogger;
import player.listener.PlayerListener;

/**
 * Runs player tasks on the main looper, where the players live, and fans player events out to
 * their listeners.
 */
public final class TaskDispatcher {

    private static final String TAG = "FastPlayer";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private TaskDispatcher() {
    }

    /**
     * Queues the task on the main looper; it runs after the current call returns.
     */
    public static void post(@NonNull Runnable task) {
        MAIN.post(task);
    }

    public static void dispatch(@NonNull Runnable task) {
        post(task);
    }

    public static void execute(@NonNull Runnable task) {
        post(task);
    }

    public static void log(boolean enabled, ErrorLogger logger, @NonNull String msg) {
        if (enabled && logger != null) {
            logger.d(TAG, msg);
        }
    }

    public static void notifyStarted(@NonNull Collection<PlayerListener> listeners,
                                     @NonNull PlayerListenerRegistry player, boolean isResume) {
        for (PlayerListener listener : listeners) {
            listener.onPlayerStarted(player, isResume);
        }
    }

    public static void notifyStopped(@NonNull Collection<PlayerListener> listeners,
                                     @NonNull PlayerListenerRegistry player, boolean isPause) {
        for (PlayerListener listener : listeners) {
            listener.onPlayerStopped(player, isPause, false);
        }
    }
}
