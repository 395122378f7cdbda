/*
 * Drives the cover, background and loading views of a player view from player callbacks. When
 * buffering starts, showLoadingRunnable is posted on a main-thread Handler to run 500 ms later.
 * Start, stop and error each remove that pending post and hide the loading view, so buffering that
 * ends in one of these within 500 ms never shows the spinner. On start, the background appears and
 * the cover fades out over 250 ms, then is hidden. Stop, error and resetCover cancel the fade,
 * restore the cover fully opaque and hide the background.
 */
package com.xiaomi.tinygame.hr.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.player.PlayerListenerRegistry;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.xiaomi.tinygame.hr.utils.fastplay.view.BaseFastPlayerView;

import player.FastPlayer;

/**
 * RecyclerView 复用场景使用的 FastPlayerView：
 * - 缓冲时延迟显示加载圈
 * - 开始播放后封面淡出并隐藏
 * - 停止或出错时恢复封面、隐藏背景
 */
public class RecycledFastPlayerView extends BaseFastPlayerView {

    /**
     * The Handler is bound to the main looper, so the delayed runnable changes views on the UI
     * thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable showLoadingRunnable = new ShowLoadingRunnable();
    /**
     * Holds the single running cover fade; it is null when no fade is running or after it is
     * cancelled.
     */
    @Nullable
    public ObjectAnimator coverAnimator;

    public RecycledFastPlayerView(@NonNull Context context) {
        super(context);
    }

    public RecycledFastPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecycledFastPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 绑定 Player 后，将缩放模式固定为按高度适配
     */
    @Override
    public final void attachPlayer(@NonNull FastPlayer target, @NonNull StyledPlayerView playerView) {
        super.attachPlayer(target, playerView);
        try {
            // Fixes the video to the view's height. Any error from setting the resize mode is
            // ignored.
            playerView.setResizeMode(com.google.android.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public final void onVideoSizeChanged(@NonNull PlayerListenerRegistry listener, int width, int height) {
        super.onVideoSizeChanged(listener, width, height);
    }

    @Override
    public final void resetCover() {
        // 恢复封面显示，隐藏背景
        if (getCoverView() != null) {
            // Cancel must come before making the cover visible. Cancelling ends the animator,
            // which fires HideOnAnimationEndListener and sets the cover GONE.
            cancelCoverAnimation();
            getCoverView().setVisibility(View.VISIBLE);
            getCoverView().setAlpha(1f);
        }
        if (getBackgroundView() != null) {
            getBackgroundView().setVisibility(View.GONE);
        }
    }

    /**
     * 取消正在进行的封面过渡动画
     */
    public final void cancelCoverAnimation() {
        // Calling this with no running fade does nothing.
        if (coverAnimator == null) {
            return;
        }
        coverAnimator.cancel();
        coverAnimator = null;
    }

    @Override
    public final void onPlayerBuffering(@NonNull PlayerListenerRegistry listener) {
        super.onPlayerBuffering(listener);
        // 加载圈延迟 500ms 显示
        handler.removeCallbacks(showLoadingRunnable);
        handler.postDelayed(showLoadingRunnable, 500);
    }

    @Override
    public final void onPlayerStarted(@NonNull PlayerListenerRegistry listener, boolean autoplay) {
        super.onPlayerStarted(listener, autoplay);
        // Playback has started, so a spinner still waiting to appear is dropped.
        handler.removeCallbacks(showLoadingRunnable);
        if (getLoadingView() != null) {
            getLoadingView().setVisibility(View.GONE);
        }

        if (getBackgroundView() != null) {
            getBackgroundView().setVisibility(View.VISIBLE);
        }
        if (getCoverView() != null) {
            getCoverView().setVisibility(View.VISIBLE);
            // Alpha is reset so each fade starts from fully opaque, even if an earlier fade left
            // the cover partly transparent.
            getCoverView().setAlpha(1f);
            View coverView = getCoverView();

            if (coverAnimator != null) {
                coverAnimator.cancel();
                coverAnimator = null;
            }
            // 封面淡出，结束后隐藏
            coverAnimator = ObjectAnimator.ofFloat(coverView, View.ALPHA, 1f, 0f);
            coverAnimator.setDuration(250);
            coverAnimator.addListener(new HideOnAnimationEndListener(coverView));
            coverAnimator.start();
        }
    }

    @Override
    public final void onPlayerStopped(@NonNull PlayerListenerRegistry listener, boolean released, boolean onStop) {
        super.onPlayerStopped(listener, released, onStop);
        handler.removeCallbacks(showLoadingRunnable);
        if (getLoadingView() != null) {
            getLoadingView().setVisibility(View.GONE);
        }
        // 停止后恢复封面
        if (getCoverView() != null) {
            // Cancel runs before restoring visibility, as in resetCover, so the end listener
            // cannot hide the restored cover.
            cancelCoverAnimation();
            getCoverView().setVisibility(View.VISIBLE);
            getCoverView().setAlpha(1f);
        }
        if (getBackgroundView() != null) {
            getBackgroundView().setVisibility(View.GONE);
        }
    }

    @Override
    public final void onPlayerError(@NonNull PlayerListenerRegistry listener, @NonNull Exception cause) {
        super.onPlayerError(listener, cause);
        handler.removeCallbacks(showLoadingRunnable);
        if (getLoadingView() != null) {
            getLoadingView().setVisibility(View.GONE);
        }
        // 错误时恢复封面
        if (getCoverView() != null) {
            // Same restore order as on stop.
            cancelCoverAnimation();
            getCoverView().setVisibility(View.VISIBLE);
            getCoverView().setAlpha(1f);
        }
        if (getBackgroundView() != null) {
            getBackgroundView().setVisibility(View.GONE);
        }
    }

    /**
     * Runs only if no start, stop or error removed it within the 500 ms delay.
     */
    private final class ShowLoadingRunnable implements Runnable {
        @Override
        public void run() {
            if (getLoadingView() != null) {
                getLoadingView().setVisibility(View.VISIBLE);
            }
        }
    }
}
