package player.listener;

import androidx.annotation.NonNull;

import app.player.PlayerListenerRegistry;

/**
 * Lifecycle callbacks of a player (FastPlayer). Each callback receives the player that raised it.
 */
public interface PlayerListener {

    void onPlayerStarted(@NonNull PlayerListenerRegistry player, boolean isResume);

    void onPlayerBuffering(@NonNull PlayerListenerRegistry player);

    void onPlayerError(@NonNull PlayerListenerRegistry player, @NonNull Exception error);

    void onPlayerDurationChanged(@NonNull PlayerListenerRegistry player, long duration);

    void onPlayerProgress(@NonNull PlayerListenerRegistry player, long progress, long duration);

    void onPlayerRepeat(@NonNull PlayerListenerRegistry player);

    void onPlayerStopped(@NonNull PlayerListenerRegistry player, boolean isPause, boolean isCompleted);
}
