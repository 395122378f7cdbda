package app.heartbeat;

import androidx.annotation.NonNull;

import com.mi.drariro.core.exception.CoreException;

/**
 * Told when the heartbeat gives up on the connection.
 */
public interface HeartBeatDeadListener {
    void onDead(@NonNull CoreException ex);
}
