/*
 * Ties one FastPlayer to one StyledPlayerView and moves that view between page containers as the
 * pager starts and stops pages. The constructor gives the view the player and registers forwarders
 * that find their target at each event from the view's current parent, so events reach whichever
 * PlayerContainer holds the view at that moment. The pager callbacks send onPlayStarted to detach,
 * which binds the player into the holder's container; onPlayStopped to attach, which stops
 * playback and unbinds; and onHelperDestroy to release.
 */
package player.fastplay;

import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import app.player.PlayerListenerRegistry;
import com.xiaomi.tinygame.hr.utils.fastplay.FastPagerPlay;
import player.FastPlayer;
import player.ReleasePlayerTask;
import player.StopPlaybackTask;
import player.listener.PlayerListener;
import player.listener.VideoSizeChangedListener;
import player.view.PlayerContainer;
import task.TaskDispatcher;

public final class FastPlayBinder implements FastPlayCallback, FastPagerPlay.PlayCallback {

    /**
     * A single view reused across pages; its parent decides which container receives listener and
     * size events.
     */
    public final StyledPlayerView playerView;
    public final FastPlayer player;

    public FastPlayBinder(@NonNull FastPlayer player, @NonNull StyledPlayerView playerView) {
        this.player = player;
        this.playerView = playerView;

        // 始终设置 Player
        playerView.setPlayer(player.player);

        // 重定向到界面视图
        player.addOnPlayerListener(new PlayerListener() {
            @Override
            public void onPlayerStarted(@NonNull PlayerListenerRegistry player, boolean autoPlay) {
                // Looked up on each event rather than once, so the listener follows the view into
                // a new container; when the view is outside any PlayerContainer the event is
                // dropped.
                final PlayerListener listener = FastPlayUtils.findPlayerListener(playerView);
                if (listener != null)
                    listener.onPlayerStarted(player, autoPlay);
            }

            @Override
            public void onPlayerBuffering(@NonNull PlayerListenerRegistry player) {
                final PlayerListener listener = FastPlayUtils.findPlayerListener(playerView);
                if (listener != null)
                    listener.onPlayerBuffering(player);
            }

            @Override
            public void onPlayerError(@NonNull PlayerListenerRegistry player, @NonNull Exception exception) {
                final PlayerListener listener = FastPlayUtils.findPlayerListener(playerView);
                if (listener != null)
                    listener.onPlayerError(player, exception);
            }

            @Override
            public void onPlayerDurationChanged(@NonNull PlayerListenerRegistry player, long duration) {
                final PlayerListener listener = FastPlayUtils.findPlayerListener(playerView);
                if (listener != null)
                    listener.onPlayerDurationChanged(player, duration);
            }

            @Override
            public void onPlayerProgress(@NonNull PlayerListenerRegistry player, long progress, long duration) {
                final PlayerListener listener = FastPlayUtils.findPlayerListener(playerView);
                if (listener != null)
                    listener.onPlayerProgress(player, progress, duration);
            }

            @Override
            public void onPlayerRepeat(@NonNull PlayerListenerRegistry player) {
                final PlayerListener listener = FastPlayUtils.findPlayerListener(playerView);
                if (listener != null)
                    listener.onPlayerRepeat(player);
            }

            @Override
            public void onPlayerStopped(@NonNull PlayerListenerRegistry player, boolean isUser, boolean isEnd) {
                final PlayerListener listener = FastPlayUtils.findPlayerListener(playerView);
                if (listener != null)
                    listener.onPlayerStopped(player, isUser, isEnd);
            }
        });

        // 转发给界面视图所在容器的监听器
        player.addOnVideoSizeChangedListener(new VideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(@NonNull PlayerListenerRegistry player, int width, int height) {
                final ViewParent parent = playerView.getParent();
                final VideoSizeChangedListener callback;
                // Any parent that is not a PlayerContainer, including no parent at all, yields no
                // callback.
                if (parent instanceof PlayerContainer) {
                    callback = ((PlayerContainer) parent).getVideoSizeChangedListener();
                } else {
                    callback = null;
                }
                if (callback != null)
                    callback.onVideoSizeChanged(player, width, height);
            }
        });

    }

    @Override
    public void release() {
        // The view lets go of the player first, and the release then runs as a dispatched task
        // rather than inline.
        playerView.setPlayer(null);
        TaskDispatcher.dispatch(new ReleasePlayerTask(player));
    }

    @Override
    public void attach(@Nullable RecyclerView.ViewHolder holder) {
        // With no holder, playback is stopped rather than paused and the view is removed from
        // whatever parent holds it.
        if (holder == null) {
            FastPlayUtils.unbindPlayer(player, playerView, false);
            return;
        }

        // This local shadows the player field; the FastPlayer is reached as this.player below.
        final PlayerContainer player = FastPlayUtils.findPlayer(holder.itemView);
        // An item with no tagged PlayerContainer leaves both playback and the view untouched.
        if (player == null)
            return;

        // 停止播放并从 PlayerContainer 移除播放视图
        TaskDispatcher.dispatch(new StopPlaybackTask(this.player));
        player.detachPlayer(playerView);
    }

    @Override
    public void detach(@NonNull RecyclerView.ViewHolder holder) {
        PlayerContainer player = FastPlayUtils.findPlayer(holder.itemView);
        if (player == null)
            return;

        // Puts the view into the container and restores that container's mute, auto-play, URI and
        // progress.
        FastPlayUtils.bindPlayer(this.player, playerView, player);
    }


    /**
     * The pager's current page starts: the shared view moves into that page's container and plays.
     */
    @Override
    public void onPlayStarted(@NonNull RecyclerView.ViewHolder holder) {
        detach(holder);
    }

    @Override
    public void onPlayStopped(@Nullable RecyclerView.ViewHolder holder) {
        // A null holder reaches the unbind path in attach.
        attach(holder);
    }

    @Override
    public void onHelperDestroy() {
        release();
    }

}
