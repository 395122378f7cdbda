/*
 * Extends the player host with loading and cover overlays driven by player events. Buffering shows
 * the loading view. A start hides it and fades the cover from opaque to transparent over 250 ms.
 * An error or stop hides loading and restores the cover. resetCover, which the base class calls
 * when the player view is removed, restores the cover the same way. At most one cover animation
 * exists at a time, and it is cancelled before any restore so a running fade cannot overwrite the
 * restored alpha.
 */
package com.mi.fastautoplay.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import host.CoverFadeListener;

import media.Player;

public class FastPlayerView extends BaseFastPlayerView {

    @Nullable
    public ObjectAnimator coverAnimator;

    public FastPlayerView(@NonNull Context context) {
        super(context);
    }

    public FastPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FastPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void resetCover() {
        // Cancelled first, because otherwise the running fade would keep lowering alpha after it
        // is set back to 1.
        if (getCoverView() != null) {
            cancelCoverAnimation();
            getCoverView().setVisibility(VISIBLE);
            getCoverView().setAlpha(1f);
        }
    }

    public final void cancelCoverAnimation() {
        if (coverAnimator == null) {
            return;
        }
        coverAnimator.cancel();
        coverAnimator = null;
    }

    @Override
    public final void onPlayerBuffering(@NonNull Player player) {
        // The base call runs first, so the external listener hears about buffering before the
        // loading view changes.
        super.onPlayerBuffering(player);
        if (getLoadingView() != null) {
            getLoadingView().setVisibility(VISIBLE);
        }
    }

    @Override
    public final void onPlayerStarted(@NonNull Player player, boolean repeat) {
        super.onPlayerStarted(player, repeat);
        if (getLoadingView() != null) {
            getLoadingView().setVisibility(GONE);
        }
        if (getCoverView() != null) {
            // Visibility and alpha are forced back to shown and opaque, so a repeated start fades
            // from fully opaque even if an earlier fade had finished.
            getCoverView().setVisibility(VISIBLE);
            getCoverView().setAlpha(1f);
            View coverView = getCoverView();
            // Any earlier fade is cancelled so that two animators never drive the same alpha.
            cancelCoverAnimation();
            // fade the cover out once playback has started
            coverAnimator = ObjectAnimator.ofFloat(coverView, View.ALPHA, 1f, 0f);
            // ObjectAnimator durations are in milliseconds, so the fade takes 250 ms.
            coverAnimator.setDuration(250L);
            coverAnimator.addListener(new CoverFadeListener(coverView));
            ObjectAnimator animator = coverAnimator;
            if (animator != null) {
                animator.start();
            }
        }
    }

    @Override
    public final void onPlayerError(@NonNull Player player, @NonNull Exception e) {
        super.onPlayerError(player, e);
        if (getLoadingView() != null) {
            getLoadingView().setVisibility(GONE);
        }
        // An error leaves the cover fully shown, so the first frame or the failed video is not
        // exposed.
        if (getCoverView() != null) {
            cancelCoverAnimation();
            getCoverView().setVisibility(VISIBLE);
            getCoverView().setAlpha(1f);
        }
    }

    @Override
    public final void onPlayerStopped(@NonNull Player player, boolean byUser, boolean error) {
        super.onPlayerStopped(player, byUser, error);
        if (getLoadingView() != null) {
            getLoadingView().setVisibility(GONE);
        }
        // A stop, whether by the user or by an error, also brings the cover back to opaque.
        if (getCoverView() != null) {
            cancelCoverAnimation();
            getCoverView().setVisibility(VISIBLE);
            getCoverView().setAlpha(1f);
        }
    }

    @Override
    public final void onVideoSizeChanged(@NonNull Player player, int width, int height) {
        // Only forwards to the base class, and being final it keeps subclasses from changing size
        // handling.
        super.onVideoSizeChanged(player, width, height);
    }
}
