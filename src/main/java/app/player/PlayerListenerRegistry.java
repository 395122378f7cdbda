/*
 * Declares adding and removing player listeners and video-size-change listeners; each add has a
 * matching remove, and every parameter is marked nullable.
 */
package app.player;

import androidx.annotation.Nullable;

import player.listener.PlayerListener;
import player.listener.VideoSizeChangedListener;

public interface PlayerListenerRegistry {
    void removeOnPlayerListener(@Nullable PlayerListener playerListener);

    void addOnPlayerListener(@Nullable PlayerListener playerListener);

    void removeOnVideoSizeChangedListener(@Nullable VideoSizeChangedListener videoSizeChangedListener);

    void addOnVideoSizeChangedListener(@Nullable VideoSizeChangedListener videoSizeChangedListener);
}
