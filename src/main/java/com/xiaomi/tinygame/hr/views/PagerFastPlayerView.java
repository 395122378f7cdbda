/*
 * Shows and hides a player view's overlays in response to player callbacks. The loading view
 * appears only after 500 ms of buffering. The cover fades out when an unpaused playback starts and
 * comes back fully opaque on error or on a plain stop. The background view is shown while playing,
 * and the play icon appears when playback finishes or pauses. The delayed loading task runs on a
 * main-looper Handler, and the start, stop and error callbacks remove it so a late task cannot
 * show loading over another state. Each override calls the base implementation first; the cover,
 * loading and background views come from base getters and may be null.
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

import com.xiaomi.tinygame.hr.utils.fastplay.view.BaseFastPlayerView;

public class PagerFastPlayerView extends BaseFastPlayerView {
    public PagerFastPlayerView(@NonNull Context context) {
        super(context);
    }

    public PagerFastPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerFastPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Optional; it is set through setPlayIconView and null-checked on every use.
     */
    public View playIconView;
    /** 延时展示Loading */
    private static final long SHOW_LOADING_DELAYED = 500L;
    /**
     * Bound to the main looper, so the loading task runs on the UI thread whichever thread the
     * callback arrives on.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable showLoadingTask = new Runnable() {
        @Override
        public void run() {
            if (getLoadingView() != null) {
                getLoadingView().setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Stops any running cover fade and drops the reference; when none is running it does nothing.
     */
    public final void cancelCoverAnimation() {
        if (coverAnimator == null) {
            return;
        }
        coverAnimator.cancel();
        coverAnimator = null;
    }

    @Override
    public final void resetCover() {
        if (getCoverView() != null) {
            cancelCoverAnimation();
            // 保持封面的可见性
            getCoverView().setVisibility(View.VISIBLE);
            getCoverView().setAlpha(1f);
        }
        if (getBackgroundView() != null) {
            getBackgroundView().setVisibility(View.GONE);
        }
    }

    @Nullable
    public ObjectAnimator coverAnimator;

    @Override
    public final void onPlayerBuffering(@NonNull PlayerListenerRegistry player) {
        super.onPlayerBuffering(player);
        // Removing before posting restarts the 500 ms wait on each buffering callback, so at most
        // one loading task is pending.
        handler.removeCallbacks(showLoadingTask);
        handler.postDelayed(showLoadingTask, SHOW_LOADING_DELAYED);
        if (playIconView != null) {
            playIconView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onPlayerError(@NonNull PlayerListenerRegistry player, @NonNull Exception e) {
        super.onPlayerError(player, e);
        handler.removeCallbacks(showLoadingTask);
        if (getLoadingView() != null) {
            getLoadingView().setVisibility(View.GONE);
        }
        if (playIconView != null) {
            playIconView.setVisibility(View.GONE);
        }
        if (getCoverView() != null) {
            // The cover is shown fully opaque in place of the failed video.
            cancelCoverAnimation();
            // 保持封面的可见性
            getCoverView().setVisibility(View.VISIBLE);
            getCoverView().setAlpha(1f);
        }
        if (getBackgroundView() != null) {
            getBackgroundView().setVisibility(View.GONE);
        }
    }

    @Override
    public final void onPlayerStarted(@NonNull PlayerListenerRegistry player, boolean isPaused) {
        super.onPlayerStarted(player, isPaused);
        handler.removeCallbacks(showLoadingTask);
        if (getLoadingView() != null) {
            getLoadingView().setVisibility(View.GONE);
        }
        if (playIconView != null) {
            playIconView.setVisibility(View.GONE);
        }
        if (getBackgroundView() != null) {
            getBackgroundView().setVisibility(View.VISIBLE);
        }
        if (getCoverView() == null) {
            return;
        }
        // A start while paused leaves the cover as it is; only an unpaused start fades it.
        if (isPaused) {
            return;
        }
        // 只有当封面可见时才执行隐藏动画
        if (getCoverView().getVisibility() != View.VISIBLE) {
            return;
        }
        // Alpha is reset to 1 and any earlier animator cancelled, so the 250 ms fade always runs
        // from opaque to transparent.
        getCoverView().setAlpha(1F);
        final View view = getCoverView();
        if (coverAnimator != null) {
            coverAnimator.cancel();
            coverAnimator = null;
        }
        coverAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 1, 0);
        coverAnimator.setDuration(250);
        coverAnimator.addListener(new GoneOnEndListener(view));
        if (coverAnimator != null) {
            coverAnimator.start();
        }
    }

    @Override
    public final void onVideoSizeChanged(@NonNull PlayerListenerRegistry player, int width, int height) {
        super.onVideoSizeChanged(player, width, height);
    }

    @Override
    public final void onPlayerStopped(@NonNull PlayerListenerRegistry player, boolean isFinished, boolean isPaused) {
        super.onPlayerStopped(player, isFinished, isPaused);
        handler.removeCallbacks(showLoadingTask);
        if (getLoadingView() != null) {
            getLoadingView().setVisibility(View.GONE);
        }
        if (getCoverView() != null) {
            // Example: a stop with isFinished and isPaused both false restores the cover and hides
            // the background. A finished or paused stop leaves both untouched and shows the play
            // icon instead.
            if (!isFinished && !isPaused) {
                cancelCoverAnimation();
                // 保持封面的可见性
                getCoverView().setVisibility(View.VISIBLE);
                getCoverView().setAlpha(1f);
            }
        }
        if (isFinished || isPaused) {
            if (playIconView != null) {
                playIconView.setVisibility(View.VISIBLE);
            }
        }
        if (getBackgroundView() != null) {
            if (!isFinished && !isPaused) {
                getBackgroundView().setVisibility(View.GONE);
            }
        }
    }

    public void setPlayIconView(View playIconView) {
        this.playIconView = playIconView;
    }
}
