/*
 * A FrameLayout that a FastPlayer attaches its StyledPlayerView to, and that holds the per-view
 * settings the player reads through the FastPlayerHost getters: URI, mute, progress reporting and
 * a pending seek position. Player events arrive here because getPlayerListener and
 * getVideoSizeChangedListener return this view. Each event is forwarded to an optional external
 * listener, and subclasses can override the non-final ones. Removing the player view clears both
 * player references and calls resetCover, which subclasses use to restore their overlay.
 */
package com.mi.fastautoplay.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import host.FastPlayerHost;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import player.FastPlayer;
import player.PlayTask;
import player.SetMuteTask;
import player.SetNeedProgressTask;

import media.Player;

import listener.PlayerListener;
import listener.VideoSizeChangeListener;

import executor.MainThreadExecutor;

import java.util.Objects;

public abstract class BaseFastPlayerView extends FrameLayout implements FastPlayerHost, PlayerListener, VideoSizeChangeListener {

    /**
     * Null means no media; both setters can clear it.
     */
    public Uri playUri;
    @Nullable
    public StyledPlayerView playerView;
    @Nullable
    public FastPlayer fastPlayer;
    @Nullable
    public android.view.View loadingView;
    @Nullable
    public android.view.View coverView;
    @Nullable
    public android.view.View backgroundView;
    @Nullable
    public PlayerListener playerListener;
    @Nullable
    public VideoSizeChangeListener videoSizeChangeListener;

    public boolean needProgress;
    /**
     * Only written by seekTo while no player is attached, and read back by the player through
     * getSeekPosition.
     */
    public long progress;
    /**
     * Stored even without a player, so a player attached later can read it through isMute.
     */
    public boolean mute;

    public BaseFastPlayerView(@NonNull Context context) {
        super(context);
    }

    public BaseFastPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseFastPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Nullable
    public StyledPlayerView getPlayerView() {
        return playerView;
    }

    @Nullable
    public FastPlayer getSingleFastPlayer() {
        return fastPlayer;
    }

    @Nullable
    public View getLoadingView() {
        return loadingView;
    }

    public void setLoadingView(@Nullable View loadingView) {
        this.loadingView = loadingView;
    }

    @Nullable
    public View getCoverView() {
        return coverView;
    }

    public void setCoverView(@Nullable View coverView) {
        this.coverView = coverView;
    }

    @Nullable
    public View getBackgroundView() {
        return backgroundView;
    }

    public void setBackgroundView(@Nullable View backgroundView) {
        this.backgroundView = backgroundView;
    }

    @Nullable
    @Override
    public PlayerListener getPlayerListener() {
        return this;
    }

    public void setPlayUri(@Nullable String uri) {
        // A null or empty string clears the URI instead of parsing to an empty Uri.
        if (TextUtils.isEmpty(uri)) {
            playUri = null;
            return;
        }
        playUri = Uri.parse(uri);
    }

    public void setPlayUri(@Nullable Uri uri) {
        playUri = uri;
    }

    @Override
    public void attachPlayerView(@NonNull FastPlayer fastPlayer, @NonNull StyledPlayerView playerView) {
        // The fields are set before reparenting, so they stay set even if adding the view fails
        // and the error is swallowed.
        this.fastPlayer = fastPlayer;
        this.playerView = playerView;
        try {
            ViewParent parent = playerView.getParent();
            if (parent == this) {
                return;
            }
            // A view can have only one parent, so it is detached first. If that parent is another
            // BaseFastPlayerView, its removeView override clears that view's player references and
            // resets its cover.
            if (parent != null) {
                ((ViewGroup) parent).removeView(playerView);
            }
            addView(playerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } catch (Throwable ignore) {
        }
    }

    @Override
    public final void detachPlayerView(@NonNull StyledPlayerView playerView) {
        // Goes through the removeView override, so detaching also clears fastPlayer and playerView
        // and resets the cover.
        removeView(playerView);
    }

    @Nullable
    @Override
    public VideoSizeChangeListener getVideoSizeChangedListener() {
        return this;
    }

    @Override
    public void onVideoSizeChanged(@NonNull Player player, int width, int height) {
        if (videoSizeChangeListener != null) {
            videoSizeChangeListener.onVideoSizeChanged(player, width, height);
        }
    }

    public void resetCover() {
    }

    @Override
    public final void removeView(View view) {
        super.removeView(view);
        // Any StyledPlayerView removal counts as losing the player, whether removeView came from
        // detachPlayerView or from another path.
        if (view instanceof StyledPlayerView) {
            fastPlayer = null;
            playerView = null;
            this.resetCover();
        }
    }

    public void setOnPlayerListener(PlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    public void setOnVideoSizeChangeListener(VideoSizeChangeListener videoSizeChangeListener) {
        this.videoSizeChangeListener = videoSizeChangeListener;
    }

    public final void togglePlayback() {
        if (fastPlayer != null) {
            // Pausing calls the player directly, while starting goes through a PlayTask on
            // MainThreadExecutor. With no player attached, nothing happens.
            if (fastPlayer.player.isPlaying()) {
                fastPlayer.pause();
                return;
            }
            MainThreadExecutor.execute(new PlayTask(fastPlayer));
        }
    }

    public final void seekTo(long position) {
        if (fastPlayer != null) {
            // A live player gets the seek directly and progress is left unchanged, so
            // getSeekPosition keeps returning the last value stored while unattached.
            fastPlayer.seekTo(position);
        } else {
            // no player yet: remember the position for when one is attached
            progress = position;
        }
    }

    @Override
    public final boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        // The flag is always stored, and it is pushed to the player through SetMuteTask only when
        // one is attached.
        this.mute = mute;
        FastPlayer player = fastPlayer;
        if (player != null) {
            Objects.requireNonNull(player);
            MainThreadExecutor.execute(new SetMuteTask(player, mute));
        }
    }

    @Override
    public final long getSeekPosition() {
        return progress;
    }

    @Override
    public final boolean isNeedProgress() {
        return needProgress;
    }

    public void setNeedProgress(boolean needProgress) {
        // Same pattern as setMute: the flag is stored for later players and sent through
        // SetNeedProgressTask when a player exists.
        this.needProgress = needProgress;
        FastPlayer player = fastPlayer;
        if (player != null) {
            Objects.requireNonNull(player);
            MainThreadExecutor.execute(new SetNeedProgressTask(player, needProgress));
        }
    }

    @Override
    public void onPlayerBuffering(@NonNull Player player) {
        if (playerListener != null) {
            playerListener.onPlayerBuffering(player);
        }
    }

    @Override
    public void onPlayerStarted(@NonNull Player player, boolean repeat) {
        if (playerListener != null) {
            playerListener.onPlayerStarted(player, repeat);
        }
    }

    @Override
    public void onPlayerStopped(@NonNull Player player, boolean byUser, boolean error) {
        if (playerListener != null) {
            playerListener.onPlayerStopped(player, byUser, error);
        }
    }

    @Override
    public void onPlayerError(@NonNull Player player, @NonNull Exception e) {
        if (playerListener != null) {
            playerListener.onPlayerError(player, e);
        }
    }

    /**
     * Duration, progress and repeat events are final and only forwarded, so subclasses cannot
     * react to them here.
     */
    @Override
    public final void onPlayerDurationChanged(@NonNull Player player, long duration) {
        if (playerListener != null) {
            playerListener.onPlayerDurationChanged(player, duration);
        }
    }

    @Override
    public final void onPlayerProgress(@NonNull Player player, long progress, long duration) {
        if (playerListener != null) {
            playerListener.onPlayerProgress(player, progress, duration);
        }
    }

    @Override
    public final void onPlayerRepeat(@NonNull Player player) {
        if (playerListener != null) {
            playerListener.onPlayerRepeat(player);
        }
    }

    @Nullable
    @Override
    public Uri getPlayUri() {
        return playUri;
    }
}
