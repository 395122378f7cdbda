package player.view;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import player.FastPlayer;
import player.listener.PlayerListener;
import player.listener.VideoSizeChangedListener;

/**
 * A view that a shared player view moves into while its item plays. It keeps the item's playback
 * settings (mute, auto play, URI, seek position), which are applied to the player when it binds,
 * and the listeners that the player's events are forwarded to.
 */
public interface PlayerContainer {

    void attachPlayer(@NonNull FastPlayer fastPlayer, @NonNull StyledPlayerView playerView);

    void detachPlayer(@NonNull StyledPlayerView playerView);

    boolean isMute();

    /** The position to seek to once the player is bound. */
    long getProgress();

    /** Whether the bound player starts by itself. */
    boolean isNeedProgress();

    @Nullable
    Uri getPlayUri();

    @Nullable
    PlayerListener getPlayerListener();

    @Nullable
    VideoSizeChangedListener getVideoSizeChangedListener();
}
