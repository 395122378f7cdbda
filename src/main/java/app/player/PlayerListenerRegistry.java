package app.player;

import androidx.annotation.Nullable;

import app.listener.PlayerListener;
import app.listener.VideoSizeChangedListener;

public interface PlayerListenerRegistry {
    void removeOnPlayerListener(@Nullable PlayerListener playerListener);

    void addOnPlayerListener(@Nullable PlayerListener playerListener);

    void removeOnVideoSizeChangedListener(@Nullable VideoSizeChangedListener videoSizeChangedListener);

    void addOnVideoSizeChangedListener(@Nullable VideoSizeChangedListener videoSizeChangedListener);
}
