/*
 * Static helpers for moving a shared player view between list items. findPlayer resolves an item's
 * PlayerContainer from a tag that holds a view id. bindPlayer places the view in a container and
 * replays that container's stored settings through dispatched tasks, and unbindPlayer stops or
 * pauses playback and takes the view out of its parent. findPlayerListener and getVisibleRatio
 * read the view's current parent and how much of it is on screen.
 */
package player.fastplay;

import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.xiaomi.tinygame.hr.R;

import player.FastPlayer;
import player.PlayUriTask;
import player.SetAutoPlayTask;
import player.SetMuteTask;
import player.StopPlaybackTask;
import player.listener.PlayerListener;
import player.view.PlayerContainer;
import task.TaskDispatcher;

public final class FastPlayUtils {

    @Nullable
    public static PlayerContainer findPlayer(@Nullable final View view) {
        if (view == null) {
            return null;
        }

        // 标签中保存的是播放容器的 View id
        final Object tag = view.getTag(R.id.auto_play_fast_player_view);
        final int resId;
        if (tag instanceof Integer) {
            resId = (int) tag;
        } else {
            resId = -1;
        }
        if (resId == -1) {
            return null;
        }

        // Searches the item and its descendants; a match that is not a PlayerContainer also yields
        // null.
        final View v = view.findViewById(resId);
        if (v instanceof PlayerContainer) {
            return (PlayerContainer) v;
        }

        return null;
    }

    @Nullable
    public static PlayerListener findPlayerListener(@NonNull StyledPlayerView view) {
        PlayerListener listener = null;

        final ViewParent parent = view.getParent();
        if (parent instanceof PlayerContainer) {
            final PlayerContainer container = (PlayerContainer) parent;
            listener = container.getPlayerListener();
        }

        return listener;
    }

    /**
     * Fraction of the view's area now shown: a 100x200 view with a 100x50 visible part gives 5000
     * / 20000 = 0.25. A view that is not VISIBLE, is fully clipped or has zero size gives 0.
     */
    public static float getVisibleRatio(@NonNull View v) {
        float ratio = 0.0f;

        // 仅对 Visible 的 View 进行检测
        if (v.getVisibility() != View.VISIBLE) {
            return 0.0f;
        }

        final Rect rect = new Rect();
        if (!v.getLocalVisibleRect(rect)) {
            return 0.0f;
        }

        final float visibility = rect.width() * rect.height();
        final float all = v.getWidth() * v.getHeight();
        if (all > 0f) {
            ratio = visibility / all;
        }

        return ratio;
    }

    public static void bindPlayer(@NonNull FastPlayer player, @NonNull StyledPlayerView playerView, @NonNull PlayerContainer container) {

        container.attachPlayer(player, playerView);

        // 静音
        TaskDispatcher.dispatch(new SetMuteTask(player, container.isMute()));

        // 自动播放
        final boolean isAutoPlay = container.isNeedProgress();
        TaskDispatcher.dispatch(new SetAutoPlayTask(player, isAutoPlay));

        // 之前的视频
        final Uri playUri = container.getPlayUri();
        if (playUri != null) {
            TaskDispatcher.dispatch(new PlayUriTask(player, playUri));
        }

        // Seek
        final long seekingPosition = container.getProgress();
        // A stored progress of 0 or less skips the seek; unlike the settings above, the seek is
        // called on the player directly instead of through TaskDispatcher.
        if (seekingPosition > 0) {
            player.seekTo(seekingPosition);
        }

    }

    public static void unbindPlayer(@NonNull FastPlayer player, @NonNull StyledPlayerView playerView, boolean pause) {
        // With pause set, player.pause is called directly; otherwise the stop is queued as a task.
        if (pause) {
            player.pause();
        } else {
            TaskDispatcher.dispatch(new StopPlaybackTask(player));
        }

        final ViewParent parent = playerView.getParent();
        if (parent == null) {
            return;
        }

        // A PlayerContainer removes the view through its own detachPlayer, any other ViewGroup
        // just drops the view, and a parent that is neither keeps it.
        if (parent instanceof PlayerContainer) {
            final PlayerContainer c = (PlayerContainer) parent;
            c.detachPlayer(playerView);
        } else if (parent instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) parent;
            group.removeView(playerView);
        }
    }

}
