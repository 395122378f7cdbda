/*
 * Hosts the callbacks that move pooled players between grid items as a RecyclerView scrolls. Each
 * adapter position maps to one FastPlayer and StyledPlayerView pair in a shared concurrent map.
 * onStart2 attaches a position's pair to the PlayerContainer inside the item view, and onStop2
 * detaches it, including when the item has already been recycled. onRelease detaches every view,
 * queues every player for release and empties the map. The two nested forwarders relay player
 * events to whichever container currently holds a given view.
 */
package com.xiaomi.tinygame.hr.utils.fastplay;

import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import player.view.PlayerContainer;
import player.listener.PlayerListener;
import player.listener.VideoSizeChangedListener;
import app.log.TinyGameLog;
import app.player.PlayerListenerRegistry;
import player.FastPlayer;
import player.ReleasePlayerTask;
import task.TaskDispatcher;
import player.fastplay.FastPlayUtils;

/**
 * <p>列表播放回调处理类，负责在 RecyclerView 滚动过程中绑定、解绑及释放播放器。</p>
 */
public final class FastGridPlayListener implements FastGridPlay.PlayCallback {
    public interface FastPlayerFactory {
        /**
         * 创建 FastPlayer
         */
        FastPlayer createFastPlayer();

        /**
         * 创建 StyledPlayerView
         */
        StyledPlayerView createPlayerView();
    }

    public final FastPlayerFactory factory;

    public FastGridPlayListener(@NonNull FastPlayerFactory factory) {
        this.factory = factory;
    }

    /**
     * Keyed by adapter position. This class reads entries in onStart2 and onStop2 and empties the
     * map in onRelease, but never adds entries itself, so a position with no pair makes both
     * callbacks do nothing.
     */
    public final ConcurrentHashMap<Integer, Pair<FastPlayer, StyledPlayerView>>
            playersByPosition = new ConcurrentHashMap<>();

    /**
     * Passed to every unbindPlayer call from onStop2, on the recycled path and the visible path
     * alike.
     */
    public boolean autoStart;

    /**
     * True once onRelease has released the players; FastGridPlayHelper sets it back to false when
     * it creates new ones.
     */
    public boolean released;

    @Override
    public final void onRelease() {
        // Each view is cut from its player before the player is handed to a ReleasePlayerTask, so
        // no view keeps rendering from a player that is being released.
        for (Map.Entry<Integer, Pair<FastPlayer, StyledPlayerView>> entry :
                playersByPosition.entrySet()) {
            Pair<FastPlayer, StyledPlayerView> pair = entry.getValue();
            if (pair != null) {
                FastPlayer fastPlayer = pair.first;
                StyledPlayerView playerView = pair.second;

                playerView.setPlayer(null);

                TaskDispatcher.dispatch(new ReleasePlayerTask(fastPlayer));
            }
            TinyGameLog.debug("FastGridPlayListener", "release player...");
        }
        // Cleared only after the loop, so each pair present when the loop began is unbound and
        // released first.
        playersByPosition.clear();
        released = true;
    }

    @Override
    public final void onStop2(int position, @Nullable RecyclerView.ViewHolder viewHolder) {
        // With no view holder there is no item view to search for a container, so the pair is
        // unbound straight from the map. For example, if the item at position 3 was recycled, the
        // pair stored under 3 is still unbound.
        if (viewHolder == null) {
            // 说明 item 已经被回收了，触发自动释放
            Pair<FastPlayer, StyledPlayerView> pair = playersByPosition.get(position);

            if (pair != null) {
                FastPlayUtils.unbindPlayer(pair.first, pair.second, autoStart);
            }
            return;
        }

        PlayerContainer player = FastPlayUtils.findPlayer(viewHolder.itemView);

        // An item view without a PlayerContainer never had a player bound, so there is nothing to
        // unbind.
        if (player == null) {
            return;
        }

        Pair<FastPlayer, StyledPlayerView> pair = playersByPosition.get(position);

        if (pair != null) {
            FastPlayUtils.unbindPlayer(pair.first, pair.second, autoStart);
        }
    }

    @Override
    public final void onStart2(
            final int position, @NonNull RecyclerView.ViewHolder viewHolder
    ) {

        // Binding needs both a container in the item view and an existing pair for the position.
        // If either is missing the call does nothing, because no player is created here.
        PlayerContainer player = FastPlayUtils.findPlayer(viewHolder.itemView);

        if (player == null) {
            return;
        }

        Pair<FastPlayer, StyledPlayerView> pair = playersByPosition.get(position);

        if (pair != null) {
            FastPlayUtils.bindPlayer(pair.first, pair.second, player);
        }
    }

    // ----------------------------内部代理播放回调--------------------------------------

    /**
     * 代理回调，做自动转发
     */
    public static final class PlayerListenerForwarder implements PlayerListener {
        /**
         * The listener is looked up through this view on every event rather than stored, so events
         * follow the view to whatever container it is in now. Events are dropped when no listener
         * is found.
         */
        public final StyledPlayerView playerView;

        public PlayerListenerForwarder(StyledPlayerView playerView) {
            this.playerView = playerView;
        }

        @Override
        public final void onPlayerBuffering(@NonNull PlayerListenerRegistry player) {
            PlayerListener listener = FastPlayUtils.findPlayerListener(playerView);
            if (listener != null) {
                listener.onPlayerBuffering(player);
            }
        }

        @Override
        public final void onPlayerDurationChanged(
                @NonNull PlayerListenerRegistry player, long totalDuration
        ) {
            PlayerListener listener = FastPlayUtils.findPlayerListener(playerView);
            if (listener != null) {
                listener.onPlayerDurationChanged(player, totalDuration);
            }
        }

        @Override
        public final void onPlayerError(@NonNull PlayerListenerRegistry player,
                                        @NonNull Exception error) {
            PlayerListener listener = FastPlayUtils.findPlayerListener(playerView);
            if (listener != null) {
                listener.onPlayerError(player, error);
            }
        }

        @Override
        public final void onPlayerProgress(@NonNull PlayerListenerRegistry player, long currentTime,
                                           long totalDuration) {
            PlayerListener listener = FastPlayUtils.findPlayerListener(playerView);
            if (listener != null) {
                listener.onPlayerProgress(player, currentTime, totalDuration);
            }
        }

        @Override
        public final void onPlayerRepeat(@NonNull PlayerListenerRegistry player) {
            PlayerListener listener = FastPlayUtils.findPlayerListener(playerView);
            if (listener != null) {
                listener.onPlayerRepeat(player);
            }
        }

        @Override
        public final void onPlayerStarted(
                @NonNull PlayerListenerRegistry player, boolean autoStart
        ) {
            PlayerListener listener = FastPlayUtils.findPlayerListener(playerView);
            if (listener != null) {
                listener.onPlayerStarted(player, autoStart);
            }
        }

        @Override
        public final void onPlayerStopped(
                @NonNull PlayerListenerRegistry player, boolean isFinishing, boolean isChanging
        ) {
            PlayerListener listener = FastPlayUtils.findPlayerListener(playerView);
            if (listener != null) {
                listener.onPlayerStopped(player, isFinishing, isChanging);
            }
        }
    }

    /**
     * 代理回调，做自动转发
     */
    public static final class VideoSizeForwarder implements VideoSizeChangedListener {
        public final StyledPlayerView playerView;

        public VideoSizeForwarder(StyledPlayerView playerView) {
            this.playerView = playerView;
        }

        @Override
        public final void onVideoSizeChanged(
                @NonNull PlayerListenerRegistry player, int width, int height
        ) {
            // Only a PlayerContainer parent can supply the listener. When the view is detached or
            // sits in another kind of parent, the size change is dropped.
            ViewParent parent = playerView.getParent();
            VideoSizeChangedListener listener = null;
            if (parent instanceof PlayerContainer) {
                listener = ((PlayerContainer) parent).getVideoSizeChangedListener();
            }
            if (listener != null) {
                listener.onVideoSizeChanged(player, width, height);
            }
        }
    }
}
