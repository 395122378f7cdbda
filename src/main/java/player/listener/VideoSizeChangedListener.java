package player.listener;

import androidx.annotation.NonNull;

import app.player.PlayerListenerRegistry;

/**
 * Told the video's width and height when a player's video size changes.
 */
public interface VideoSizeChangedListener {

    void onVideoSizeChanged(@NonNull PlayerListenerRegistry player, int width, int height);
}
