/*
 * Auto-plays videos in a RecyclerView that uses a GridLayoutManager. Items flagged through view
 * tags are measured for visibility, and the most visible one is reported to a PlayListener as
 * started, along with the other playable items of its row. Earlier choices are reported as
 * stopped. Scroll idle, adapter changes and resume all lead to schedulePlay, which runs
 * preparePlayback on the main looper; pause and destroy run resetPlayback through scheduleStop. A
 * full-width item may host a nested RecyclerView whose best item plays instead, tracked by
 * activePosition. Each check reads and rewrites the helper's shared positions.
 */
package com.xiaomi.tinygame.hr.utils;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.mi.fastautoplay.R;

import logging.AppLog;
import playback.FastPlayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Static helpers that tag item views for grid auto-play, plus the listener, observers and helper
 * that drive playback.
 */
public final class FastGridPlay {

    /**
     * Marks the holder's item view as an item that may auto play.
     */
    public static <T extends RecyclerView.ViewHolder> void markAutoPlayItem(T holder) {
        // A null holder is ignored, so callers can pass whatever binding hands them.
        if (holder == null) {
            return;
        }
        View itemView = holder.itemView;
        if (itemView != null) {
            try {
                // isPlayableItem reads this tag back and accepts only a Boolean equal to true, so
                // an item without it is skipped in every visibility scan. An error from setTag is
                // swallowed, leaving the item unmarked.
                itemView.setTag(R.id.auto_play_item_view, Boolean.TRUE);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Stores on the holder's item view the id of the view that hosts the fast player.
     * An id of -1 is ignored.
     *
     * @param id The id of the view used for the player.
     */
    public static <T extends RecyclerView.ViewHolder> void setFastPlayerViewId(T holder, @IdRes int id) {
        if (holder == null) {
            return;
        }
        View itemView = holder.itemView;
        // With -1 nothing is stored, so any id set earlier on this view stays in place.
        if (itemView != null && id != -1) {
            try {
                itemView.setTag(R.id.auto_play_fast_player_view, id);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * onStartPlay and onStopPlay arrive posted to the main thread; onRelease is called directly
     * from onDestroy. Type 0 is the chosen grid item or the chosen item of its nested list. Types
     * 1 and up are the further playable items of the same row, in position order.
     */
    public interface PlayListener {
        /**
         * The callback when the page is destroyed.
         */
        void onRelease();

        /**
         * when a video starts playing
         *
         * @param type playback slot index
         * @param holder corresponding ViewHolder
         */
        void onStartPlay(int type, @NonNull RecyclerView.ViewHolder holder);

        /**
         * when a video stops playing
         *
         * @param type same as above
         * @param holder same as above
         */
        void onStopPlay(int type, @Nullable RecyclerView.ViewHolder holder);
    }

    /**
     * Turns every kind of adapter data change into a deferred play check, since inserted, removed
     * or moved items can shift which item is most visible.
     */
    public static final class AdapterObserver extends
            RecyclerView.AdapterDataObserver {

        /**
         * May be null, in which case each callback only runs the superclass behaviour.
         */
        public final FastGridPlayHelper helper;

        public AdapterObserver(@Nullable FastGridPlayHelper helper) {
            this.helper = helper;
        }

        /**
         * Each change goes through postPlayCheck. schedulePlay then drops any still-pending check
         * before posting, so a batch of notifications tends to collapse into one scan.
         */
        public final void refreshPlayback() {
            if (helper != null) {
                helper.postPlayCheck();
            }
        }

        @Override
        public final void onChanged() {
            super.onChanged();
            refreshPlayback();
        }

        @Override
        public final void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            super.onItemRangeChanged(positionStart, itemCount, payload);
            refreshPlayback();
        }

        @Override
        public final void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            refreshPlayback();
        }

        @Override
        public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            refreshPlayback();
        }

        @Override
        public final void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            refreshPlayback();
        }
    }

    /**
     * Scroll listener and lifecycle observer that owns the playback state for one grid
     * RecyclerView. The constructor wires it into the list, adapter and lifecycle, and onDestroy
     * unhooks them.
     */
    public static class FastGridPlayHelper extends RecyclerView.OnScrollListener
            implements DefaultLifecycleObserver {

        /**
         * The current parent RecyclerView
         */
        public final WeakReference<RecyclerView> recyclerView;

        /**
         * Positions of the further items of the row that are currently playing
         */
        public final CopyOnWriteArrayList<Integer> childPositions = new CopyOnWriteArrayList<>();

        /**
         * The currently playing position in the parent RecyclerView
         */
        public volatile int currentPlayingPosition = -1;

        /**
         * Taken from the RecyclerView when no adapter is passed. When neither exists it is null,
         * and no adapter observer is registered.
         */
        public final RecyclerView.Adapter<?> adapter;

        /**
         * Set true only by onDestroy. Once true, schedulePlay and scheduleStop run their tasks
         * directly instead of posting.
         */
        public boolean isDestroyed = false;

        /**
         * preparePlayback attaches this to a nested RecyclerView, and resetPlayback removes it.
         * The tag auto_play_child_attach_listener on that list records the attachment.
         */
        public final PlayHelperHolder childAttachListener;

        /**
         * Added to a nested RecyclerView at most once, guarded by the
         * auto_play_child_scroll_listener tag.
         */
        public final ChildScrollListener childScrollListener;

        /**
         * Registered on the grid itself for child attach and detach events, and removed in
         * onDestroy.
         */
        public final ChildAttachObserver childAttachObserver;

        private static final String TAG = "FastGridPlayHelper";

        /**
         * Bound to the main looper in the constructor, so preparePlayTask and stopPlayTask run on
         * the main thread. removeCallbacks on this queue is what collapses repeated play checks.
         */
        public final Handler workerHandler;

        /**
         * Used only for listener callbacks. onDestroy does not clear it, so callbacks queued
         * before destroy are still delivered.
         */
        public final Handler mainHandler = new Handler(Looper.getMainLooper());

        /**
         * Parent RecyclerView item, single item visible ratio threshold.
         */
        public final float minVisibleRatio;

        /**
         * Whether to pause when scrolling
         */
        public final boolean pauseOnScroll;

        /**
         * Adapter position inside the nested RecyclerView of the full-width item that is playing.
         * It is -1 (NO_POSITION) when playback is in the grid itself or stopped, and resetPlayback
         * uses it to choose between the nested and the grid stop path.
         */
        public volatile int activePosition = -1;

        /**
         * Receives the start and stop callbacks
         */
        public final PlayListener listener;

        /**
         * Null when the helper has no adapter; onDestroy checks for that before unregistering.
         */
        public AdapterObserver adapterObserver;

        /**
         * listener must be a PlayerHost, because its player pool is rebuilt here with one player
         * and view for each index from 0 to playersCount - 1. With playersCount 0 the pool is left
         * empty.
         */
        public FastGridPlayHelper(@Nullable LifecycleOwner lifecycleOwner,
                @NonNull RecyclerView recyclerView,
                @Nullable RecyclerView.Adapter adapter,
                int playersCount,
                PlayListener listener) {
            WeakReference<LifecycleOwner> lifecycleOwner2 = new WeakReference<>(lifecycleOwner);
            this.recyclerView = new WeakReference<>(recyclerView);

            // A grid item needs at least 85 percent of its area on screen to be chosen; see
            // visibleFraction.
            this.minVisibleRatio = 0.85f;
            this.pauseOnScroll = false;

            this.listener = listener;
            // create the player pool of the host
            PlayerHost host = (PlayerHost) listener;
            // Removes the entries of any earlier pool from the host's map before new ones are put
            // under the same indices.
            host.players.clear();
            for (int index = 0; index < playersCount; index++) {
                FastPlayer fastPlayer = host.factory.createFastPlayer();
                StyledPlayerView playerView = host.factory.createPlayerView();
                // Each view is bound to its own player, and both listeners are constructed with
                // the view paired to that player.
                playerView.setPlayer(fastPlayer.player);
                fastPlayer.addOnPlayerListener(new PlayerHost.PlayerStateListener(playerView));
                fastPlayer.addOnVideoSizeChangedListener(new PlayerHost.VideoSizeListener(playerView));
                host.players.put(index, new Pair<>(fastPlayer, playerView));
            }
            host.released = false;

            if (adapter == null) {
                this.adapter = recyclerView.getAdapter();
            } else {
                this.adapter = adapter;
            }
            // With a null owner no lifecycle callbacks arrive, so the resume check, the pause stop
            // and the cleanup in onDestroy are never triggered by a lifecycle.
            if (lifecycleOwner != null) {
                lifecycleOwner.getLifecycle().addObserver(this);
            }
            recyclerView.addOnScrollListener(this);
            if (this.adapter != null) {
                adapterObserver = new AdapterObserver(this);
                this.adapter.registerAdapterDataObserver(adapterObserver);
            }

            workerHandler = new Handler(Looper.getMainLooper());
            isDestroyed = false;
            childScrollListener = new ChildScrollListener(this);
            childAttachObserver = new ChildAttachObserver(this);
            recyclerView.addOnChildAttachStateChangeListener(childAttachObserver);
            childAttachListener = new PlayHelperHolder(this);
        }

        /**
         * Returns quietly when the grid has been collected. Any exception from the scan or the
         * layout queries is swallowed, so a failed check leaves the state as it was at the point
         * of failure.
         */
        public final Runnable preparePlayTask = new Runnable() {
            @Override
            public void run() {
                RecyclerView rView = recyclerView.get();
                if (rView == null) {
                    return;
                }
                try {
                    preparePlayback(FastGridPlayHelper.this, rView);
                } catch (Throwable t) {
                    // prevent crashes
                }
            }
        };

        /**
         * Runs resetPlayback on the grid if it is still referenced.
         */
        public final Runnable stopPlayTask = new Runnable() {
            @Override
            public void run() {
                RecyclerView rView = recyclerView.get();
                if (rView == null) {
                    return;
                }
                resetPlayback(rView);
            }
        };

        /**
         * Once destroyed, workerHandler drops its posts, so the check runs directly on the calling
         * thread. Otherwise any pending check is removed before posting, so a burst of requests
         * causes a single run on the main thread.
         */
        public final void schedulePlay() {
            if (isDestroyed) {
                preparePlayTask.run();
            } else {
                workerHandler.removeCallbacks(preparePlayTask);
                workerHandler.post(preparePlayTask);
            }
        }

        /**
         * Pending stops are not removed before posting, so every call queues its own run. After
         * the first run clears the positions, resetPlayback returns at its early check, so extra
         * runs send no callbacks.
         */
        public final void scheduleStop() {
            if (isDestroyed) {
                stopPlayTask.run();
            } else {
                workerHandler.post(stopPlayTask);
            }
        }

        /**
         * Resource recovery, including video automatic playing in the cell and the corresponding
         * scroll monitoring
         */
        public final void resetPlayback(@NonNull RecyclerView parent) {
            // Nothing is tracked, so no stop callbacks are posted.
            if (currentPlayingPosition == -1 && childPositions.size() == 0 && activePosition == -1) {
                return;
            }
            // preparePlayback sets currentPlayingPosition to the full-width item before
            // playBestLinearItem sets activePosition. That is why the nested list is looked up in
            // this holder.
            RecyclerView.ViewHolder holder = parent.findViewHolderForAdapterPosition(
                    currentPlayingPosition);
            if (activePosition != -1) { // playback inside a nested RecyclerView
                // The host item is off screen, so the nested holder cannot be reached. A stop with
                // a null holder still tells the listener that slot 0 stopped, and then all three
                // trackers are reset.
                if (holder == null) {
                    notifyStopPlay(0, null, null, true,
                            activePosition);
                    currentPlayingPosition = -1;
                    childPositions.clear();
                    activePosition = -1;
                    return;
                }
                View parentView = holder.itemView;
                RecyclerView childRecyclerView = findChildRecyclerView(parentView);
                // Same handling when the host item no longer carries a nested RecyclerView.
                if (childRecyclerView == null) {
                    notifyStopPlay(0, null, null, true,
                            activePosition);
                    currentPlayingPosition = -1;
                    childPositions.clear();
                    activePosition = -1;
                    return;
                }
                RecyclerView.ViewHolder childHolder = childRecyclerView.findViewHolderForAdapterPosition(
                        activePosition);
                // childHolder may be null if the playing nested item has scrolled away or been
                // recycled; the stop is sent anyway.
                notifyStopPlay(0, childRecyclerView, childHolder, true,
                        activePosition);
                //Remove the scroll listener from the child view.
                try {
                    // The tag is the marker preparePlayback set when it added the listener.
                    // Clearing it lets a later check attach the listener again.
                    int ps = R.id.auto_play_child_scroll_listener;
                    if (childRecyclerView.getTag(ps)
                            instanceof RecyclerView.OnScrollListener) {
                        childRecyclerView.removeOnScrollListener(childScrollListener);
                        childRecyclerView.setTag(ps, null);
                    }
                } catch (Throwable ignored) {
                }

                //Remove the listener for item removal from the child view.
                try {
                    int ps = R.id.auto_play_child_attach_listener;
                    if (childRecyclerView.getTag(ps)
                            instanceof ChildAttachListener) {
                        // The shared childAttachListener stops referring to this nested list, so
                        // its detach handler returns early until preparePlayback points it at a
                        // list again.
                        childAttachListener.recyclerView = null;
                        childRecyclerView.removeOnChildAttachStateChangeListener(childAttachListener);
                        childRecyclerView.setTag(ps, null);
                    }
                } catch (Throwable ignored) {
                }
            } else {
                // Grid-level playback: slot 0 is the chosen item, and each neighbour in
                // childPositions gets slot i + 1, matching the numbering preparePlayback used to
                // start them. Example: childPositions [5, 6] produce stops for slots 1 and 2.
                notifyStopPlay(0, parent, holder, false,
                        currentPlayingPosition);
                for (int i = 0; i < childPositions.size(); i++) {
                    int playPosition = childPositions.get(i);
                    // A neighbour scrolled out of view yields a null holder, which is still passed
                    // to onStopPlay.
                    RecyclerView.ViewHolder viewHolder = parent.findViewHolderForAdapterPosition(
                            playPosition);
                    notifyStopPlay((i + 1), parent, viewHolder,
                            false, playPosition);
                }
            }
            // Reached by both the grid and the nested path, so the next scan starts with nothing
            // tracked.
            currentPlayingPosition = -1;
            childPositions.clear();
            activePosition = -1;
        }

        /**
         * post goPlay signal, ensure currently in rendering process
         */
        public final void postPlayCheck() {
            // Posting to the view first runs the check after the current main-thread work, such as
            // a layout pass, is done.
            RecyclerView parent = recyclerView.get();
            // If the grid has been collected, nothing is scheduled.
            if (parent != null) {
                parent.post(new Runnable() {
                    @Override
                    public void run() {
                        schedulePlay();
                    }
                });
            }
        }

        /**
         * Obtain the visible ratio of current view.
         */
        public final float visibleFraction(@NonNull View view) {
            // Hidden or gone views score 0, so they can never win a scan.
            if (view.getVisibility() != View.VISIBLE) {
                return 0f;
            }
            Rect localRect = new Rect();
            // getLocalVisibleRect returns false when no part of the view is on screen.
            if (!view.getLocalVisibleRect(localRect)) {
                return 0;
            }
            // Example: a 100 by 200 view with a visible rect of 100 by 170 gives 17000 / 20000 =
            // 0.85. That just meets minVisibleRatio, since the scans compare with >=.
            float visibleArea = localRect.width() * localRect.height();
            float totalArea = view.getWidth() * view.getHeight();
            // A view that has not been measured has zero area; returning 0 here avoids dividing by
            // zero.
            if (totalArea <= 0) {
                return 0;
            }
            return visibleArea / totalArea;
        }

        /**
         * Finds the most visible playable item of the grid and starts it together with the other
         * playable items of its row, or the best item of its nested list when it spans the full
         * width.
         */
        public static void preparePlayback(FastGridPlayHelper helper, @NonNull RecyclerView parent) {
            // When the grid is hidden or off screen, nothing is done, not even a reset, so the
            // current playback state is kept.
            if (!parent.isShown() || !parent.getGlobalVisibleRect(new Rect())) {
                return;
            }
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            // Only a GridLayoutManager is scanned; any other layout makes the check a no-op.
            if (layoutManager == null || !(layoutManager instanceof GridLayoutManager)) {
                return;
            }
            GridLayoutManager grid = (GridLayoutManager) layoutManager;
            // Adapter positions of the first and last views at least partly visible; they bound
            // the scan.
            int firstVisiblePosition = grid.findFirstVisibleItemPosition();
            int lastVisiblePosition = grid.findLastVisibleItemPosition();
            if (firstVisiblePosition == RecyclerView.NO_POSITION
                    || lastVisiblePosition == RecyclerView.NO_POSITION) {
                return;
            }
            GridLayoutManager.SpanSizeLookup spanSizeLookup = grid.getSpanSizeLookup();
            int spanCount = grid.getSpanCount();
            float maxVisibleRatio = 0f;
            int maxPercentPosition = RecyclerView.NO_POSITION;
            View maxPercentView = null;
            // These hold the row neighbours of the current best item. They are cleared whenever a
            // better item is found, so at the end they belong to the winner only.
            ArrayList<Integer> childPlayablePositionList = new ArrayList<>();
            ArrayList<View> childViewList = new ArrayList<>();
            AppLog.log(TAG,
                    "current firstVisible position:" + firstVisiblePosition + ",last visible position:"
                            + lastVisiblePosition);
            // A candidate must reach minVisibleRatio and strictly beat the best ratio so far, so
            // on a tie the earlier position keeps the win.
            for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                View view = grid.findViewByPosition(i);
                if (helper.isPlayableItem(view)) {
                    float visibleRatio = helper.visibleFraction(view);
                    if (visibleRatio >= helper.minVisibleRatio && visibleRatio > maxVisibleRatio) {
                        int currentSpanSize = spanSizeLookup.getSpanSize(i);
                        int spanIndex = spanSizeLookup.getSpanIndex(i, spanCount);
                        // Number of items of this size that fit in a row. Example: spanCount 2 and
                        // span size 1 give 2, so one neighbour at i + 1 is examined; a full-width
                        // item gives 1 and has no neighbours.
                        int maxColumnCount = (spanCount / currentSpanSize);
                        childPlayablePositionList.clear();
                        childViewList.clear();
                        int temp = i;
                        // Neighbours are gathered only when the item starts its row (span index
                        // 0), taking the next maxColumnCount - 1 positions as the rest of the row.
                        // An item in a later column is played alone.
                        if (maxColumnCount > 0 && spanIndex == 0) {
                            for (int j = 0; j < maxColumnCount - 1; j++) {
                                temp += 1;
                                View childView = grid.findViewByPosition(temp);
                                // A neighbour that is null or not marked playable is skipped but
                                // still counted, so temp moves past the whole row.
                                if (helper.isPlayableItem(childView)) {
                                    childPlayablePositionList.add(temp);
                                    childViewList.add(childView);
                                }
                            }
                        }
                        // After recording the winner, the loop jumps to temp, so the scan moves to
                        // the next row without scoring the neighbours as candidates.
                        maxVisibleRatio = visibleRatio;
                        maxPercentPosition = i;
                        maxPercentView = view;
                        // continue after the rest of the row
                        i = temp;
                    }
                }
            }
            AppLog.log(TAG,
                    "prepare play currentPlayingPosition:" + helper.currentPlayingPosition
                            + ",maxPercentPosition:"
                            + maxPercentPosition + ",childList:"
                            + Arrays.toString(childPlayablePositionList.toArray()));
            // Stops the old selection when nothing qualifies or the winner differs from the
            // playing item. Example: playing 4 and winner 6 gives a reset, then a start of 6.
            // Playing 4 and winner 4 gives no stop, but the start callbacks are posted again.
            // Nothing playing and winner 6 starts 6 without a reset.
            if (maxPercentPosition == RecyclerView.NO_POSITION || (
                    maxPercentPosition != helper.currentPlayingPosition
                            && helper.currentPlayingPosition != RecyclerView.NO_POSITION)) {
                helper.resetPlayback(parent);
                if (maxPercentPosition == RecyclerView.NO_POSITION) {
                    return;
                }
            }
            try {
                RecyclerView.ViewHolder holder = parent.getChildViewHolder(maxPercentView);
                if (holder == null) {
                    return;
                }
                // Set before the nested-list branch, so resetPlayback can later find the host item
                // when activePosition is set.
                helper.currentPlayingPosition = maxPercentPosition;
                int currentSpanSize = spanSizeLookup.getSpanSize(maxPercentPosition);
                // Only a full-width item is checked for a nested list to play in its place.
                if (currentSpanSize == spanCount) { //try to find child rv space for play
                    RecyclerView childRecyclerView = helper.findChildRecyclerView(maxPercentView);
                    if (childRecyclerView != null) {
                        try {
                            int ps = R.id.auto_play_child_scroll_listener;
                            // The tag check keeps a second scan of the same list from adding the
                            // scroll listener again.
                            if (!(childRecyclerView.getTag(ps)
                                    instanceof RecyclerView.OnScrollListener)) {
                                childRecyclerView.addOnScrollListener(helper.childScrollListener);
                                childRecyclerView.setTag(ps, helper.childScrollListener);
                            }
                        } catch (Throwable ignored) {
                        }

                        //Add a listener for item removal to the child view.
                        try {
                            int ps = R.id.auto_play_child_attach_listener;
                            if (!(childRecyclerView.getTag(ps)
                                    instanceof ChildAttachListener)) {
                                // The single childAttachListener is pointed at this nested list
                                // before it is attached, so its detach handler checks views
                                // against the list now playing.
                                helper.childAttachListener.recyclerView = new WeakReference<>(childRecyclerView);
                                childRecyclerView.addOnChildAttachStateChangeListener(helper.childAttachListener);
                                childRecyclerView.setTag(ps, helper.childAttachListener);
                            }
                        } catch (Throwable ignored) {
                        }

                        // When the nested list has a qualifying item, that item plays in slot 0
                        // and the host item gets no start callback. Otherwise the code falls
                        // through to start the host item.
                        if (helper.playBestLinearItem(childRecyclerView)) {
                            return;
                        }
                    }
                    helper.notifyStartPlay(0, parent, holder, false,
                            maxPercentPosition);
                } else {
                    // The main item starts first in slot 0, then each neighbour with a holder in
                    // slots 1, 2 and so on.
                    helper.notifyStartPlay(0, parent, holder, false,
                            maxPercentPosition);
                    // Cleared here because a repeated win by the same item skips resetPlayback,
                    // and the neighbours would otherwise be added twice.
                    helper.childPositions.clear();
                    int type = 0;
                    for (int i = 0; i < childPlayablePositionList.size(); i++) {
                        int playPosition = childPlayablePositionList.get(i);
                        RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(
                                childViewList.get(i));
                        if (viewHolder == null) {
                            continue;
                        }
                        // Only started neighbours are recorded, so in resetPlayback the list index
                        // plus one equals the slot used here, even when a neighbour was skipped.
                        helper.childPositions.add(playPosition);
                        type++;
                        helper.notifyStartPlay(type, parent, viewHolder, false,
                                playPosition);
                    }
                }
            } catch (Throwable ignored) {
            }
        }

        /**
         * Play the most visible item of the child RecyclerView.
         */
        public final boolean playBestLinearItem(@NonNull RecyclerView recyclerView) {
            // Returns false for a hidden nested list, so preparePlayback plays the host item
            // instead; activePosition is left unchanged.
            if (!recyclerView.isShown() || !recyclerView.getGlobalVisibleRect(new Rect())) {
                return false;
            }
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Any LinearLayoutManager is accepted, including a GridLayoutManager, which extends
            // it.
            if (layoutManager == null || !(layoutManager instanceof LinearLayoutManager)) {
                return false;
            }
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
            int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
            if (firstVisible == RecyclerView.NO_POSITION || lastVisible == RecyclerView.NO_POSITION) {
                return false;
            }
            float maxVisibleRatio = 0f;
            int maxPercentPosition = RecyclerView.NO_POSITION;
            View maxPercentView = null;
            // Same rule as the grid scan: at least minVisibleRatio and strictly better than the
            // best so far, with ties going to the earlier position. Here there is no row grouping.
            for (int i = firstVisible; i <= lastVisible; i++) {
                View view = linearLayoutManager.findViewByPosition(i);
                if (isPlayableItem(view)) {
                    float visibleRatio = visibleFraction(view);
                    if (visibleRatio >= minVisibleRatio && visibleRatio > maxVisibleRatio) {
                        maxPercentPosition = i;
                        maxPercentView = view;
                        maxVisibleRatio = visibleRatio;
                    }
                }
            }
            // No item qualifies, so any nested playback is stopped and the caller falls back to
            // the host item.
            if (maxPercentPosition == RecyclerView.NO_POSITION) {
                stopCurrentPlay(recyclerView);
                return false;
            } else {
                try {
                    RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(maxPercentView);
                    if (holder == null) {
                        stopCurrentPlay(recyclerView);
                        activePosition = RecyclerView.NO_POSITION;
                        return false;
                    } else {
                        // Switching items stops the old one first. Staying on the same item skips
                        // the stop but posts the start again.
                        if (activePosition != maxPercentPosition) {
                            stopCurrentPlay(recyclerView);
                        }
                        activePosition = maxPercentPosition;
                        notifyStartPlay(0, recyclerView, holder, true,
                                maxPercentPosition);
                        return true;
                    }
                } catch (Throwable ignored) {
                }
                // Reached only when an exception was swallowed above, so the caller falls back to
                // the host item.
                return false;
            }
        }

        /**
         * stop current playback for view moved out of the screen.
         */
        public final void stopCurrentPlay(@NonNull RecyclerView recyclerView) {
            // Nothing is playing in the nested list.
            if (activePosition == RecyclerView.NO_POSITION) {
                return;
            }
            try {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(
                        activePosition);
                // The playing item is off screen or recycled, so the position is cleared without a
                // stop callback.
                if (holder == null) {
                    activePosition = RecyclerView.NO_POSITION;
                    return;
                }
                notifyStopPlay(0, recyclerView, holder, true,
                        activePosition);
                activePosition = RecyclerView.NO_POSITION;
            } catch (Throwable ignored) {
            }
        }

        /**
         * Determine whether the returned view should be played.
         */
        public final boolean isPlayableItem(View view) {
            // A null view, such as a position with no laid-out view, is rejected just like an
            // unmarked one.
            if (view == null) {
                return false;
            }
            Object object = view.getTag(R.id.auto_play_item_view);
            return object instanceof Boolean && ((Boolean) object);
        }

        @Nullable
        public final RecyclerView findChildRecyclerView(View view) {
            if (view == null) {
                return null;
            }
            int rvId = View.NO_ID;
            // The item view must carry the nested list's view id as an Integer under this tag.
            // Without it, or if that id finds no RecyclerView, the item is treated as having no
            // nested list.
            Object obj = view.getTag(R.id.auto_play_child_rv);
            if (obj instanceof Integer) {
                rvId = (int) obj;
            }
            if (rvId == View.NO_ID) {
                return null;
            }
            View childView = view.findViewById(rvId);
            if (childView instanceof RecyclerView) {
                return (RecyclerView) childView;
            }
            return null;
        }

        @Override
        public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Checks run only once scrolling settles. While dragging or flinging, any pending
            // check is dropped, so the choice does not change mid-scroll.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                schedulePlay();
            } else {
                if (pauseOnScroll) {
                    scheduleStop();
                }
                // After destroy the handler's queue has already been emptied, so there is nothing
                // to remove.
                if (!isDestroyed) {
                    workerHandler.removeCallbacks(preparePlayTask);
                }
            }
        }

        @Override
        public final void onCreate(@NonNull LifecycleOwner owner) {
        }

        @Override
        public final void onStart(@NonNull LifecycleOwner owner) {
        }

        @Override
        public final void onResume(@NonNull LifecycleOwner owner) {
            // Resuming rechecks visibility and restarts the playback that onPause stopped.
            postPlayCheck();
        }

        @Override
        public final void onPause(@NonNull LifecycleOwner owner) {
            // Stops everything tracked and clears the positions. If the same item still wins on
            // resume, it starts without a stop being sent first.
            scheduleStop();
        }

        @Override
        public final void onStop(@NonNull LifecycleOwner owner) {
        }

        @Override
        public final void onDestroy(@NonNull LifecycleOwner owner) {
            AppLog.log(TAG, "GridPlay destroyed...");
            // Set first so the scheduleStop below runs resetPlayback right away, rather than
            // posting to a queue that is emptied at the end of this method.
            isDestroyed = true;
            scheduleStop();
            // onRelease is called directly, while the stop callbacks from resetPlayback are posted
            // to mainHandler and arrive after it.
            if (listener != null) {
                listener.onRelease();
            }
            if (owner != null) {
                owner.getLifecycle().removeObserver(this);
            }
            // Grid listeners are removed only if the grid is still referenced; the nested-list
            // listeners were already handled by resetPlayback above.
            RecyclerView rv = recyclerView.get();
            if (rv != null) {
                rv.removeOnScrollListener(this);
                rv.removeOnChildAttachStateChangeListener(childAttachObserver);
            }
            if (adapter != null && adapterObserver != null) {
                adapter.unregisterAdapterDataObserver(adapterObserver);
            }
            // Pending checks are dropped; isDestroyed, set first, makes later schedulePlay and
            // scheduleStop calls run their tasks directly.
            workerHandler.removeCallbacksAndMessages(null);
        }

        /**
         * Posts the start to mainHandler, so the listener sees starts and stops in the order a
         * check issued them.
         */
        public final void notifyStartPlay(final int scene, @NonNull RecyclerView recyclerView,
                @NonNull RecyclerView.ViewHolder viewHolder, boolean isChild, final int position) {
            // Callbacks always reach the listener on the main thread, after the current check.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onStartPlay(scene, viewHolder);
                    }
                    AppLog.log(TAG,
                            new StringBuilder("callbackStartPlay...type:").append(scene)
                                    .append(",position:").append(position).toString());
                }
            });
        }

        /**
         * The holder may be null when the item is off screen, which resetPlayback passes in that
         * case.
         */
        public final void notifyStopPlay(final int scene, @Nullable RecyclerView recyclerView,
                @Nullable RecyclerView.ViewHolder viewHolder, boolean isChild, final int position) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onStopPlay(scene, viewHolder);
                    }
                    AppLog.log(TAG,
                            new StringBuilder("callbackStopPlay...type:").append(scene)
                                    .append(",position:").append(position).toString());
                }
            });
        }

    }

    /**
     * Detach listener for a nested RecyclerView. Subclasses must be PlayHelperHolder, because the
     * detach handler casts itself to that type to reach the helper.
     */
    public abstract static class ChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {

        /**
         * Set by preparePlayback when it attaches the listener and cleared by resetPlayback, which
         * makes the detach handler a no-op.
         */
        public WeakReference<RecyclerView> recyclerView = null;

        @Override
        public final void onChildViewAttachedToWindow(@NonNull View view) {
        }

        /**
         * When the playing nested item detaches, by scrolling off or by removal, its playback
         * stops at once instead of waiting for the next scan.
         */
        @Override
        public final void onChildViewDetachedFromWindow(@NonNull View view) {
            if (recyclerView == null) {
                return;
            }
            RecyclerView rv = recyclerView.get();
            if (rv == null) {
                return;
            }
            FastGridPlayHelper helper = ((PlayHelperHolder) this).helper;
            if (helper.activePosition == RecyclerView.NO_POSITION) { //no need
                return;
            }
            try {
                RecyclerView.ViewHolder holder = rv.getChildViewHolder(view);
                // Compares against the position the holder is bound to; other items that detach
                // are ignored.
                if (holder == null || helper.activePosition != holder.getBindingAdapterPosition()) {
                    return;
                }
                //The current playback content has been removed.
                helper.stopCurrentPlay(rv);
            } catch (Throwable ignored) {
            }
        }
    }
}
