/*
 * Adds loading and cover visuals to the base player view, driven by the player callbacks.
 * Buffering shows the loading view, and start, error and stop hide it. On start the cover fades
 * from fully opaque to transparent over 250 ms. Error, stop and removal of the player view cancel
 * any running fade and restore the cover to visible and fully opaque. At most one cover animator
 * is kept, and each new fade cancels the previous one.
 */
package com.xiaomi.tinygame.hr.utils.fastplay.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import player.view.CoverFadeListener;
import app.player.PlayerListenerRegistry;

/**
 * <p>控制 PlayerView、FastPlayer 生命周期</p>
 */
public class FastPlayerView extends BaseFastPlayerView {


    public FastPlayerView(@NonNull Context context) {super(context);}

    public FastPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FastPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // ---------------------------属性设置----------------------------------

    @Nullable
    public ObjectAnimator coverAnimator;

    @Override
    public final void resetCover() {
        if (getCoverView() != null) {
            cancelCoverAnimator();
            getCoverView().setVisibility(View.VISIBLE);
            getCoverView().setAlpha(1f);
        }
    }

    public final void cancelCoverAnimator() {
        if (coverAnimator == null) {
            return;
        }
        coverAnimator.cancel();
        // Clearing the field after cancelling makes repeated calls safe no-ops.
        coverAnimator = null;
    }

    // -----------------------------------回调处理

    @Override
    public final void onVideoSizeChanged(@NonNull PlayerListenerRegistry player, int width, int height) {
        super.onVideoSizeChanged(player, width, height);
    }

    @Override
    public final void onPlayerBuffering(@NonNull PlayerListenerRegistry player) {
        super.onPlayerBuffering(player);

        if (getLoadingView() != null) {
            getLoadingView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onPlayerError(@NonNull PlayerListenerRegistry player, @NonNull Exception error) {
        super.onPlayerError(player, error);

        if (getLoadingView() != null) {
            getLoadingView().setVisibility(View.GONE);
        }

        if (getCoverView() != null) {
            cancelCoverAnimator();
            getCoverView().setVisibility(View.VISIBLE);
            getCoverView().setAlpha(1f);
        }
    }

    @Override
    public final void onPlayerStarted(@NonNull PlayerListenerRegistry player, boolean autoStart) {
        super.onPlayerStarted(player, autoStart);

        if (getLoadingView() != null) {
            getLoadingView().setVisibility(View.GONE);
        }

        if (getCoverView() != null) {
            // 恢复视图状态
            getCoverView().setVisibility(View.VISIBLE);
            getCoverView().setAlpha(1f);
            // 启动动画
            View coverView = getCoverView();
            cancelCoverAnimator();
            // Alpha goes from 1 to 0 over 250 ms. CoverFadeListener receives the animation's
            // lifecycle events for the cover view.
            coverAnimator = ObjectAnimator.ofFloat(coverView, View.ALPHA, 1f, 0f);
            coverAnimator.setDuration(250L);
            coverAnimator.addListener(new CoverFadeListener(coverView));
            coverAnimator.start();
        }
    }

    @Override
    public final void onPlayerStopped(
            @NonNull PlayerListenerRegistry player, boolean isFinishing, boolean isChanging
    ) {
        super.onPlayerStopped(player, isFinishing, isChanging);

        if (getLoadingView() != null) {
            getLoadingView().setVisibility(View.GONE);
        }

        if (getCoverView() != null) {
            // The fade is cancelled before the cover is restored, so a fade that is still running
            // cannot lower the alpha again afterwards.
            cancelCoverAnimator();
            getCoverView().setVisibility(View.VISIBLE);
            getCoverView().setAlpha(1f);
        }
    }
}
