/*
 * Provides a FrameLayout that hosts a shared StyledPlayerView and FastPlayer and acts as their
 * PlayerContainer. Player code reads mute, start progress, the progress flag and the URI from its
 * fields through the PlayerContainer getters. attachPlayer moves the player view in and records
 * both references. Removing any StyledPlayerView clears those references and calls the resetCover
 * hook. Player events arrive here first, because the listener getters return this view, and are
 * then relayed to the listeners set by callers. Subclasses can override the non-final callbacks to
 * change the visuals.
 */
package com.xiaomi.tinygame.hr.utils.fastplay.view;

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

import com.google.android.exoplayer2.ui.StyledPlayerView;

import player.view.PlayerContainer;
import player.listener.PlayerListener;
import player.listener.VideoSizeChangedListener;
import app.player.PlayerListenerRegistry;
import player.FastPlayer;
import player.PlayTask;
import player.SetAutoPlayTask;
import player.SetMuteTask;
import task.TaskDispatcher;

/**
 * <p>控制 PlayerView、FastPlayer 生命周期</p>
 */
public abstract class BaseFastPlayerView extends FrameLayout implements
        PlayerContainer,
        PlayerListener,
        VideoSizeChangedListener {

    @Nullable
    public StyledPlayerView playerView;
    @Nullable
    public FastPlayer singleFastPlayer;

    public long progress;
    public Uri playUri;
    public boolean needProgress;
    public boolean mute;

    public BaseFastPlayerView(@NonNull Context context) {super(context);}

    public BaseFastPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseFastPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void attachPlayer(@NonNull FastPlayer fastPlayer, @NonNull StyledPlayerView playerView) {
        // The references are stored before the early return, so attaching a view that is already a
        // child still updates the player this view controls.
        this.singleFastPlayer = fastPlayer;
        this.playerView = playerView;

        try {
            ViewParent parent = playerView.getParent();
            if (parent == this) {
                return;
            }

            // A view can have only one parent, so it must leave its old container before addView.
            // Otherwise addView would throw.
            if (parent != null) {
                ((ViewGroup) parent).removeView(playerView);
            }

            addView(playerView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT)
            );
        } catch (Throwable throwable) {
            // ignore...
        }
    }

    @Override
    public final void detachPlayer(@NonNull StyledPlayerView playerView) {
        // Goes through this class's removeView override, so the player and view references are
        // cleared and resetCover runs.
        removeView(playerView);
    }

    @Override
    public final boolean isMute() {
        return mute;
    }

    @Override
    public final long getProgress() {
        return progress;
    }

    @Override
    public final boolean isNeedProgress() {
        return needProgress;
    }

    @Nullable
    @Override
    public Uri getPlayUri() {
        return playUri;
    }

    @Nullable
    @Override
    public PlayerListener getPlayerListener() {
        // Returning this sends player events through this view's own callbacks first, which
        // subclasses use to update the loading and cover views, before they reach playerListener.
        return this;
    }

    @Nullable
    @Override
    public VideoSizeChangedListener getVideoSizeChangedListener() {
        return this;
    }

    // ---------------------------属性设置----------------------------------

    @Nullable
    public View loadingView;

    @Nullable
    public View coverView;

    @Nullable
    public View backgroundView;

    public void setBackgroundView(@Nullable View backgroundView) {
        this.backgroundView = backgroundView;
    }

    public void setCoverView(@Nullable View coverView) {
        this.coverView = coverView;
    }

    public void setLoadingView(@Nullable View loadingView) {
        this.loadingView = loadingView;
    }

    @Nullable
    public View getBackgroundView() {
        return backgroundView;
    }

    @Nullable
    public View getCoverView() {
        return coverView;
    }

    @Nullable
    public View getLoadingView() {
        return loadingView;
    }

    @Nullable
    public FastPlayer getSingleFastPlayer() {
        return singleFastPlayer;
    }

    @Nullable
    public StyledPlayerView getPlayerView() {
        return playerView;
    }

    public VideoSizeChangedListener videoSizeChangedListener;

    public void setOnVideoSizeChangeListener(VideoSizeChangedListener listener) {
        this.videoSizeChangedListener = listener;
    }

    public PlayerListener playerListener;

    public void setOnPlayerListener(PlayerListener listener) {
        this.playerListener = listener;
    }

    /**
     * Null or empty text leaves no URI. Any other text is parsed as is.
     */
    public void setPlayUri(@Nullable String playUri) {
        if (TextUtils.isEmpty(playUri)) {
            this.playUri = null;
            return;
        }
        this.playUri = Uri.parse(playUri);
    }

    public void setPlayUri(@Nullable Uri playUri) {
        this.playUri = playUri;
    }

    /**
     * The value is always kept for isMute. A SetMuteTask is queued only when a player is attached,
     * so a view without a player applies the stored value later through the getter.
     */
    public void setMute(boolean mute) {
        this.mute = mute;

        if (singleFastPlayer != null) {
            TaskDispatcher.dispatch(new SetMuteTask(singleFastPlayer, mute));
        }
    }

    /**
     * This is sent to the player as a SetAutoPlayTask carrying the same flag.
     */
    public void setNeedProgress(boolean needProgress) {
        this.needProgress = needProgress;

        if (singleFastPlayer != null) {
            TaskDispatcher.dispatch(new SetAutoPlayTask(singleFastPlayer, needProgress));
        }
    }

    /**
     * 暂停播放 or 继续播放
     */
    public final void togglePlayback() {
        // Pausing calls the player directly, while resuming is queued as a PlayTask. With no
        // player attached the call does nothing.
        if (singleFastPlayer != null) {
            if (singleFastPlayer.player.isPlaying()) {
                singleFastPlayer.pause();
            } else {
                TaskDispatcher.dispatch(new PlayTask(singleFastPlayer));
            }
        }
    }

    /**
     * 进度控制
     */
    public final void seekTo(long progress) {
        // With a player attached, the seek goes straight to it and the stored progress is not
        // updated. Without one, the value is kept for getProgress. For example, seekTo(5000)
        // before attach makes getProgress return 5000.
        if (singleFastPlayer != null) {
            singleFastPlayer.seekTo(progress);
        } else {
            this.progress = progress;
        }
    }

    // -----------------------------------回调处理

    @Override
    public final void removeView(View view) {
        super.removeView(view);

        // Removing any StyledPlayerView, not only the one recorded in playerView, clears both
        // references and resets the cover. Other child views are only removed.
        if (view instanceof StyledPlayerView) {
            this.singleFastPlayer = null;
            this.playerView = null;

            final StyledPlayerView playerView = ((StyledPlayerView) view);

            resetCover();
        }
    }

    /**
     * 播放器视图被移除后调用，子类可在此重置封面等视图
     */
    public void resetCover() {}

    @Override
    public void onPlayerBuffering(@NonNull PlayerListenerRegistry player) {
        // Each relay below drops the event when no external listener has been set.
        if (playerListener != null) {
            playerListener.onPlayerBuffering(player);
        }
    }

    @Override
    public final void onPlayerDurationChanged(
            @NonNull PlayerListenerRegistry player, long totalDuration
    ) {
        if (playerListener != null) {
            playerListener.onPlayerDurationChanged(player, totalDuration);
        }
    }

    @Override
    public void onPlayerError(@NonNull PlayerListenerRegistry player, @NonNull Exception error) {
        if (playerListener != null) {
            playerListener.onPlayerError(player, error);
        }
    }

    @Override
    public final void onPlayerProgress(
            @NonNull PlayerListenerRegistry player, long currentTime, long totalDuration
    ) {
        if (playerListener != null) {
            playerListener.onPlayerProgress(player, currentTime, totalDuration);
        }
    }

    @Override
    public final void onPlayerRepeat(@NonNull PlayerListenerRegistry player) {
        if (playerListener != null) {
            playerListener.onPlayerRepeat(player);
        }
    }

    @Override
    public void onPlayerStarted(@NonNull PlayerListenerRegistry player, boolean autoStart) {
        if (playerListener != null) {
            playerListener.onPlayerStarted(player, autoStart);
        }
    }

    @Override
    public void onPlayerStopped(
            @NonNull PlayerListenerRegistry player, boolean isFinishing, boolean isChanging
    ) {
        if (playerListener != null) {
            playerListener.onPlayerStopped(player, isFinishing, isChanging);
        }
    }

    @Override
    public void onVideoSizeChanged(@NonNull PlayerListenerRegistry player, int width, int height) {
        if (videoSizeChangedListener != null) {
            videoSizeChangedListener.onVideoSizeChanged(player, width, height);
        }
    }
}
