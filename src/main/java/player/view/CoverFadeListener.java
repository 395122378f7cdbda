package player.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Ends a player's cover fade: once the cover has faded out it is hidden, so the video shows
 * through. A cancelled fade leaves the cover as it is.
 */
public final class CoverFadeListener extends AnimatorListenerAdapter {

    @NonNull
    private final View coverView;

    private boolean cancelled;

    public CoverFadeListener(@NonNull View coverView) {
        this.coverView = coverView;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) {
            coverView.setVisibility(View.GONE);
        }
    }
}
