/*
 * Picks which RecyclerView item should auto-play and reports it through PlayCallback, at two
 * levels. FastAutoPlayHelper chooses the most visible candidate item of an outer list; when that
 * item names a nested child RecyclerView through a view tag, it chooses the most visible candidate
 * inside that child as well. Items become candidates only through markItemView, which stores a
 * Boolean tag that isMarkedItem reads back. The helper keeps the chosen outer position in
 * visiblePosition and the chosen child position in playingPosition; releasePlayback clears both,
 * while stopPlaying clears only the child one. Selection reruns when a list goes idle after
 * scrolling, when DataChangeObserver sees adapter changes, and on lifecycle resume, while
 * scrolling, pause and view detach deactivate.
 */
package com.mi.fastautoplay;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.FloatRange;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.tinygame.hr.adapter.RecommendAdapter;

import java.lang.ref.WeakReference;

/**
 * Holds only static tagging methods and nested types.
 */
public final class FastAutoPlay {

    /**
     * Mark an item view so helper will consider it as auto-play candidate.
     *
     * @param holder the recyclerview ViewHolder
     */
    public static <T extends RecyclerView.ViewHolder> void markItemView(T holder) {
        // A null holder is ignored, so callers may pass one without checking.
        if (holder == null) {
            return;
        }
        View itemView = holder.itemView;
        if (itemView != null) {
            try {
                // Stores true under auto_play_item_view; isMarkedItem accepts only a Boolean true
                // under that key, so untagged views are never scored. Any Throwable from setTag is
                // swallowed.
                itemView.setTag(R.id.auto_play_item_view, true);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Tag which view inside an item is the player view
     *
     * @param holder     the recyclerview ViewHolder
     * @param playerViewResId resource id of player view inside item (View.NO_ID if none)
     */
    public static <T extends RecyclerView.ViewHolder> void tagFastPlayerView(T holder, @IdRes int playerViewResId) {
        if (holder == null) {
            return;
        }
        View itemView = holder.itemView;
        // Nothing is stored for View.NO_ID, so an earlier tag on the item view stays in place.
        if (itemView == null || playerViewResId == View.NO_ID) {
            return;
        }
        try {
            // Stored as a boxed Integer under auto_play_fast_player_view; failures from setTag are
            // swallowed.
            itemView.setTag(R.id.auto_play_fast_player_view, playerViewResId);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Adapter observer that reruns selection after any change to the data set. schedulePlayback
     * always works on the helper's own outer recycler, whichever adapter this observer is
     * registered on.
     */
    public static class DataChangeObserver extends RecyclerView.AdapterDataObserver {
        /**
         * May be null, in which case every notification does nothing beyond the base class.
         */
        @Nullable
        public final FastAutoPlayHelper helper;

        public DataChangeObserver(@Nullable FastAutoPlayHelper helper) {
            this.helper = helper;
        }

        /**
         * Only posts the work through schedulePlayback rather than updating at once, so several
         * notifications in a row each post a separate pass.
         */
        public final void refreshHelper() {
            FastAutoPlayHelper helper = this.helper;
            if (helper != null) {
                helper.schedulePlayback();
            }
        }

        @Override
        public void onChanged() {
            super.onChanged();
            refreshHelper();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            // Adapter range-change notifications, with or without payload, reach this payload
            // form, so overriding it alone covers both.
            super.onItemRangeChanged(positionStart, itemCount, payload);
            refreshHelper();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            refreshHelper();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            refreshHelper();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            refreshHelper();
        }
    }

    /**
     * Detach listener for the nested child list: when the child view at the helper's
     * playingPosition leaves the window, that item is stopped through stopPlaying. The constructor
     * is private, so instances come only from inside FastAutoPlay, as the helper's
     * nestedAttachListener.
     */
    public abstract static class ChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {

        /**
         * Weak reference to the child recycler it is registered on; set in updatePlayback and
         * cleared to null in detachChildListeners.
         */
        @Nullable
        public WeakReference<RecyclerView> recyclerRef = null;

        private ChildAttachListener() {

        }

        @Override
        public void onChildViewAttachedToWindow(@NonNull View view) {

        }

        @Override
        public void onChildViewDetachedFromWindow(@NonNull View view) {
            // Returns early when the listener is not bound to a child list or that list has been
            // collected.
            if (null == recyclerRef) {
                return;
            }
            RecyclerView recycler = recyclerRef.get();
            if (null == recycler) {
                return;
            }
            // The position check runs before any holder lookup, so nothing is looked up while no
            // child item is playing.
            if (helper.playingPosition != RecyclerView.NO_POSITION) {
                try {
                    RecyclerView.ViewHolder holder = recycler.getChildViewHolder(view);
                    // Matches on the binding adapter position of the leaving view; stopPlaying
                    // then resets playingPosition, calling onItemDeactivated only if it can still
                    // find a holder at that position.
                    if (holder != null && helper.playingPosition == holder.getBindingAdapterPosition()) {
                        helper.stopPlaying(recycler);
                    }
                } catch (Throwable ignored) {
                }
            }
        }

        /**
         * Helper whose playingPosition is checked; set in updatePlayback and cleared in
         * detachChildListeners.
         */
        @Nullable
        protected FastAutoPlayHelper helper;
    }

    /**
     * Filter to decide whether this auto playback should be processed
     */
    public interface AutoPlayFilter {
    }

    /**
     * Get callbacks when item playback state changes.
     */
    public interface PlayCallback {
        /**
         * Called when an item is activated (playback can start).
         *
         * @param recycler      the recyclerview instance
         * @param viewHolder    the recyclerview viewHolder instance
         * @param findInSibling whether the item belongs to a nested child recyclerview
         * @param position      the activated position
         */
        void onItemActivated(@NonNull RecyclerView recycler, @NonNull RecyclerView.ViewHolder viewHolder, boolean findInSibling, int position);

        /**
         * Called when an item is deactivated (should stop playback for this item).
         *
         * @param recycler      the recyclerview instance
         * @param viewHolder    the recyclerview viewHolder instance
         * @param findInSibling whether the item belongs to a nested child recyclerview
         * @param position      the deactivated position
         */
        void onItemDeactivated(@Nullable RecyclerView recycler, @Nullable RecyclerView.ViewHolder viewHolder, boolean findInSibling, int position);

        /**
         * Called when helper is destroyed
         *
         * @param owner the lifecycle owner
         */
        void onHelperDestroyed(@NonNull LifecycleOwner owner);
    }

    /**
     * Helper which activates the most visible marked item of a RecyclerView and of the child RecyclerView nested in that item.
     */
    public static class FastAutoPlayHelper extends RecyclerView.OnScrollListener implements DefaultLifecycleObserver {

        /**
         * Share of an item's area that must be visible for it to win; a ratio must also be above
         * zero, so a value of 0 still excludes fully hidden items.
         */
        public final @FloatRange(from = 0.0, to = 1.0)
        float minVisibleRatio;
        /**
         * When true, leaving the idle scroll state deactivates: the outer listener releases both
         * levels, the inner one stops only the child item.
         */
        public final boolean stopOnScroll;
        /**
         * Weak, so the helper does not keep the outer list alive; schedulePlayback, onPause and
         * attachListener do nothing once it is collected.
         */
        @NonNull
        public final WeakReference<RecyclerView> recyclerRef;
        @Nullable
        public final PlayCallback callback;
        /**
         * Scroll listener added to a child list; at idle it reruns playBestItem on that child, so
         * the nested choice updates without the outer list moving.
         */
        @Nullable
        public final RecyclerView.OnScrollListener innerScrollListener;
        /**
         * Detach listener meant for the outer list; when the view at visiblePosition leaves the
         * window it releases both levels.
         */
        @Nullable
        public final RecyclerView.OnChildAttachStateChangeListener attachListener;
        /**
         * One shared instance, bound to whichever child list was last attached in updatePlayback.
         */
        @Nullable
        public final ChildAttachListener nestedAttachListener;
        /**
         * Only tested for null in passesFilter.
         */
        @Nullable
        public AutoPlayFilter filter;
        /**
         * Outer-list position of the chosen item, or NO_POSITION when none is active.
         */
        public int visiblePosition = RecyclerView.NO_POSITION;
        /**
         * Child-list position of the item playing inside the chosen outer item, or NO_POSITION
         * when the outer item plays itself or nothing plays.
         */
        public int playingPosition = RecyclerView.NO_POSITION;

        /**
         * Builds the listeners but registers none of them; the helper as scroll listener,
         * attachListener, the lifecycle observer and DataChangeObserver must be added by the
         * caller, while child-list listeners are added in updatePlayback.
         */
        public FastAutoPlayHelper(@NonNull RecyclerView recycler,
                           @FloatRange(from = 0.0, to = 1.0) float minVisibleRatio,
                           boolean stopOnScroll,
                           @Nullable PlayCallback callback) {
            this.minVisibleRatio = minVisibleRatio;
            this.stopOnScroll = stopOnScroll;
            this.callback = callback;
            recyclerRef = new WeakReference<>(recycler);
            innerScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // recyclerView here is the child list, so both filter and selection run on it
                    // rather than on the outer list.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (passesFilter(recyclerView)) {
                            playBestItem(recyclerView);
                        }
                    } else {
                        if (stopOnScroll) {
                            stopPlaying(recyclerView);
                        }
                    }
                }
            };
            attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(@NonNull View view) {

                }

                @Override
                public void onChildViewDetachedFromWindow(@NonNull View view) {
                    // Skips the holder lookup when no outer item is active.
                    if (RecyclerView.NO_POSITION == visiblePosition) {
                        return;
                    }
                    RecyclerView recycler = recyclerRef.get();
                    if (null == recycler) {
                        return;
                    }
                    try {
                        RecyclerView.ViewHolder holder = recycler.getChildViewHolder(view);
                        if (holder == null) {
                            return;
                        }

                        //若是当前被detach的item就是当前显示item 则清理播放现场
                        if (visiblePosition == holder.getBindingAdapterPosition()) {
                            // releasePlayback also deactivates any child item and removes the
                            // child listeners.
                            releasePlayback(recycler);
                        }
                    } catch (Throwable ignored) {
                    }
                }
            };
            // An empty anonymous subclass, since ChildAttachListener is abstract with a private
            // constructor.
            nestedAttachListener = new ChildAttachListener() {
            };
        }

        /**
         * Reads the child list's view id from the Integer tag auto_play_child_rv on the item and
         * looks it up inside the item; returns null for a null item, a missing or NO_ID tag, or a
         * view that is not a RecyclerView.
         */
        @Nullable
        public final RecyclerView findChildRecyclerView(View item) {
            if (item == null) {
                return null;
            }
            int siblingResId = View.NO_ID;
            Object siblingResIdTag = item.getTag(R.id.auto_play_child_rv);
            if (siblingResIdTag instanceof Integer) {
                siblingResId = (int) siblingResIdTag;
            }
            if (siblingResId == View.NO_ID) {
                return null;
            }
            View child = item.findViewById(siblingResId);
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }
            return null;
        }

        public final boolean isMarkedItem(View item) {
            if (item == null) {
                return false;
            }
            Object tag = item.getTag(R.id.auto_play_item_view);
            // Only a Boolean true counts; a null view, a missing tag or any other type gives
            // false.
            return tag instanceof Boolean && (boolean) tag;
        }

        /**
         * A null filter lets everything through; otherwise the filter object itself is not
         * consulted and RecommendAdapter.canAutoPlay decides for the given list.
         */
        public final boolean passesFilter(@NonNull RecyclerView recycler) {
            return filter == null || RecommendAdapter.canAutoPlay(recycler);
        }

        /**
         * Runs selection on a child list and returns whether an item was activated. It returns
         * false without touching state when the list is hidden, off screen, has no
         * LinearLayoutManager or shows no positions, and returns false after stopPlaying when no
         * marked item qualifies.
         */
        public final boolean playBestItem(@NonNull RecyclerView recycler) {
            if (!recycler.isShown()) {
                return false;
            }
            // getGlobalVisibleRect returns false when no part of the list is on screen.
            if (!recycler.getGlobalVisibleRect(new Rect())) {
                return false;
            }
            RecyclerView.LayoutManager lm = recycler.getLayoutManager();
            if (lm == null) {
                return false;
            }
            if (!(lm instanceof LinearLayoutManager)) {
                return false;
            }
            LinearLayoutManager llm = (LinearLayoutManager) lm;
            // Only positions between these two are scored; a candidate partly clipped at either
            // edge still counts with its lower ratio.
            int first = llm.findFirstVisibleItemPosition();
            int last = llm.findLastVisibleItemPosition();
            if (first == RecyclerView.NO_POSITION || last == RecyclerView.NO_POSITION) {
                return false;
            }

            int toPlayPos = RecyclerView.NO_POSITION;
            float maxVisible = 0f;
            View bestItemView = null;
            for (int i = first; i <= last; i++) {
                View child = llm.findViewByPosition(i);
                // findViewByPosition can return null, which isMarkedItem treats as unmarked.
                if (!isMarkedItem(child)) {
                    continue;
                }
                float ratio = visibleRatio(child);
                // Strict greater-than keeps the earliest of equal ratios: with minVisibleRatio
                // 0.5, positions 3 and 4 both at 0.6 and position 5 at 0.4, position 3 wins and 5
                // fails the threshold.
                if (ratio > 0f && ratio >= minVisibleRatio && ratio > maxVisible) {
                    maxVisible = ratio;
                    toPlayPos = i;
                    bestItemView = child;
                }
            }

            if (toPlayPos == RecyclerView.NO_POSITION) {
                stopPlaying(recycler);
                return false;
            }
            try {
                RecyclerView.ViewHolder holder = recycler.getChildViewHolder(bestItemView);
                if (holder == null) {
                    stopPlaying(recycler);
                    playingPosition = RecyclerView.NO_POSITION;
                    return false;
                }
                // Deactivates the old child item only when the choice moved; re-choosing the same
                // position skips stopPlaying but still calls onItemActivated again below.
                if (playingPosition != toPlayPos) {
                    stopPlaying(recycler);
                }
                playingPosition = toPlayPos;

                // findInSibling is true here, marking the item as one from a nested child list.
                if (callback != null) {
                    callback.onItemActivated(recycler, holder, true, toPlayPos);
                }
                return true;
            } catch (Throwable ignored) {
                return false;
            }
        }

        /**
         * Deactivates only the child-level item and clears playingPosition; visiblePosition and
         * the child listeners are left as they are.
         */
        public final void stopPlaying(@NonNull RecyclerView recycler) {
            if (playingPosition == RecyclerView.NO_POSITION) {
                return;
            }
            RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(playingPosition);
            // When the item is no longer laid out, playingPosition is cleared without any
            // callback.
            if (holder == null) {
                playingPosition = RecyclerView.NO_POSITION;
                return;
            }

            if (callback != null) {
                callback.onItemDeactivated(recycler, holder, true, playingPosition);
            }
            playingPosition = RecyclerView.NO_POSITION;
        }

        /**
         * Runs selection on the outer list, then descends into the chosen item. Like playBestItem
         * it returns early without changing state when the list is hidden, off screen, has no
         * LinearLayoutManager or shows no positions.
         */
        public final void updatePlayback(@NonNull RecyclerView recycler) {
            if (!recycler.isShown()) {
                return;
            }
            if (!recycler.getGlobalVisibleRect(new Rect())) {
                return;
            }
            RecyclerView.LayoutManager lm = recycler.getLayoutManager();
            if (lm == null) {
                return;
            }
            if (!(lm instanceof LinearLayoutManager)) {
                return;
            }
            LinearLayoutManager llm = (LinearLayoutManager) lm;
            int first = llm.findFirstVisibleItemPosition();
            int last = llm.findLastVisibleItemPosition();
            if (first == RecyclerView.NO_POSITION || last == RecyclerView.NO_POSITION) {
                return;
            }

            // Same scoring as playBestItem: marked items only, ratio above zero and at least
            // minVisibleRatio, earliest of equal maxima.
            View bestItemView = null;
            float maxVisible = 0f;
            int toPlayPos = RecyclerView.NO_POSITION;
            for (int i = first; i <= last; i++) {
                View child = llm.findViewByPosition(i);
                if (!isMarkedItem(child)) {
                    continue;
                }
                float ratio = visibleRatio(child);
                if (ratio > 0f && ratio >= minVisibleRatio && ratio > maxVisible) {
                    maxVisible = ratio;
                    toPlayPos = i;
                    bestItemView = child;
                }
            }

            // Releasing here deactivates both levels whenever no outer item qualifies.
            if (toPlayPos == RecyclerView.NO_POSITION) {
                //nothing to play
                releasePlayback(recycler);
                return;
            }

            // A new outer choice first releases the old one, which also removes the listeners from
            // the old item's child list; keeping the same choice keeps them.
            if (toPlayPos != visiblePosition) {
                releasePlayback(recycler);
            }

            try {
                RecyclerView.ViewHolder holder = recycler.getChildViewHolder(bestItemView);
                if (holder == null) {
                    return;
                }

                // Set only after the holder is found; when the holder is null, visiblePosition
                // stays as the release above left it.
                visiblePosition = toPlayPos;

                // Null when the chosen item names no child list; then the outer item itself is
                // activated.
                RecyclerView siblingRecycler = findChildRecyclerView(bestItemView);
                if (siblingRecycler != null) {
                    //目标sibling recycler 挂载scroll listener 和child attach listener
                    try {
                        Object finder = siblingRecycler.getTag(R.id.auto_play_child_scroll_listener);
                        // The tag records that innerScrollListener is already on this child, so
                        // repeated passes do not add it twice.
                        if (!(finder instanceof RecyclerView.OnScrollListener)) {
                            siblingRecycler.addOnScrollListener(innerScrollListener);
                            siblingRecycler.setTag(R.id.auto_play_child_scroll_listener, innerScrollListener);
                        }
                    } catch (Throwable ignored) {
                    }

                    try {
                        Object listener = siblingRecycler.getTag(R.id.auto_play_child_attach_listener);
                        if (!(listener instanceof ChildAttachListener)) {
                            // Binds the shared listener to this helper and this child before
                            // registering it; a later child overwrites these fields.
                            nestedAttachListener.helper = this;
                            nestedAttachListener.recyclerRef = new WeakReference<>(siblingRecycler);
                            siblingRecycler.addOnChildAttachStateChangeListener(nestedAttachListener);
                            siblingRecycler.setTag(R.id.auto_play_child_attach_listener, nestedAttachListener);
                        }
                    } catch (Throwable ignored) {
                    }
                    // If outer item 2 holds a child list whose items all fall below
                    // minVisibleRatio, playBestItem returns false and onItemActivated(recycler,
                    // holder, false, 2) fires; when the child has a winner, playBestItem already
                    // reported it and the outer item gets no activation call.
                    if (!playBestItem(siblingRecycler)) {
                        //notify start playing on recycler level
                        if (callback != null) {
                            callback.onItemActivated(recycler, holder, false, toPlayPos);
                        }
                    }
                } else {
                    //sibling recycler not found, notify playing on recycler level
                    if (callback != null) {
                        callback.onItemActivated(recycler, holder, false, toPlayPos);
                    }
                }
            } catch (Throwable ignored) {
            }
        }

        /**
         * Undoes both levels. If a child item is playing, it is deactivated with findInSibling
         * true and the listeners are removed from the child recycler. Otherwise the outer item
         * itself is deactivated with findInSibling false, and the listeners are removed from its
         * child recycler too. Both positions end as NO_POSITION on every path past the first
         * check.
         */
        public final void releasePlayback(@NonNull RecyclerView recycler) {
            // Nothing to undo when neither level is active, so no callback fires.
            if (visiblePosition == RecyclerView.NO_POSITION && playingPosition == RecyclerView.NO_POSITION) {
                return;
            }
            // The outer holder is needed below to reach the child list inside it.
            RecyclerView.ViewHolder visibleHolder = recycler.findViewHolderForAdapterPosition(visiblePosition);
            if (playingPosition != RecyclerView.NO_POSITION) {
                // Without the outer holder the child list cannot be reached, so the callback gets
                // a null list and holder with the remembered child position.
                if (visibleHolder == null) {
                    if (callback != null) {
                        callback.onItemDeactivated(null, null, true, playingPosition);
                    }
                    visiblePosition = RecyclerView.NO_POSITION;
                    playingPosition = RecyclerView.NO_POSITION;
                    return;
                }

                RecyclerView siblingRecycler = findChildRecyclerView(visibleHolder.itemView);
                if (siblingRecycler == null) {
                    if (callback != null) {
                        callback.onItemDeactivated(null, null, true, playingPosition);
                    }
                    visiblePosition = RecyclerView.NO_POSITION;
                    playingPosition = RecyclerView.NO_POSITION;
                    return;
                }
                // Can be null when that child item is no longer laid out; it is still passed to
                // the callback.
                RecyclerView.ViewHolder holder = siblingRecycler.findViewHolderForAdapterPosition(playingPosition);

                if (callback != null) {
                    callback.onItemDeactivated(siblingRecycler, holder, true, playingPosition);
                }

                detachChildListeners(siblingRecycler);
            } else {
                //通知当前item deactivate 并卸载sibling recycler的listener
                if (callback != null) {
                    // visibleHolder can be null here when the outer item is off screen; the
                    // callback still receives the outer list and visiblePosition.
                    callback.onItemDeactivated(recycler, visibleHolder, false, visiblePosition);
                }
                RecyclerView siblingRecycler = visibleHolder == null ? null : findChildRecyclerView(visibleHolder.itemView);
                if (siblingRecycler != null) {
                    detachChildListeners(siblingRecycler);
                }
            }

            // Both reset together, so a later updatePlayback treats any choice as new.
            visiblePosition = RecyclerView.NO_POSITION;
            playingPosition = RecyclerView.NO_POSITION;
        }

        /**
         * Removes each listener only when its tag shows it was added, then clears the tag; the
         * shared nestedAttachListener is also unbound from helper and child list.
         */
        private void detachChildListeners(@NonNull RecyclerView siblingRecycler) {
            //目标sibling recycler 卸载scroll listener 和child attach listener
            try {
                Object finder = siblingRecycler.getTag(R.id.auto_play_child_scroll_listener);
                if (finder instanceof RecyclerView.OnScrollListener) {
                    siblingRecycler.removeOnScrollListener(innerScrollListener);
                    siblingRecycler.setTag(R.id.auto_play_child_scroll_listener, null);
                }
            } catch (Throwable ignored) {
            }

            try {
                Object listener = siblingRecycler.getTag(R.id.auto_play_child_attach_listener);
                if (listener instanceof ChildAttachListener) {
                    nestedAttachListener.helper = null;
                    nestedAttachListener.recyclerRef = null;
                    siblingRecycler.removeOnChildAttachStateChangeListener(nestedAttachListener);
                    siblingRecycler.setTag(R.id.auto_play_child_attach_listener, null);
                }
            } catch (Throwable ignored) {
            }
        }

        /**
         * Defers selection with View.post, so it runs later on the UI thread rather than inside
         * the calling adapter or lifecycle callback; does nothing once the outer list is
         * collected.
         */
        public void schedulePlayback() {
            RecyclerView recycler = recyclerRef.get();
            if (recycler == null) {
                return;
            }

            recycler.post(new Runnable() {
                @Override
                public void run() {
                    // The filter is checked when the posted task runs, not when it is posted.
                    if (passesFilter(recycler)) {
                        updatePlayback(recycler);
                    }
                }
            });
        }

        /**
         * Returns the visible share of the view's area from getLocalVisibleRect: a 100x200 view
         * with a 100x50 visible part gives 5000 / 20000 = 0.25.
         */
        public final float visibleRatio(@NonNull View view) {
            // Views that are not VISIBLE score 0, as do views with no visible part or zero size.
            if (view.getVisibility() != View.VISIBLE) {
                return 0f;
            }
            Rect local = new Rect();
            if (!view.getLocalVisibleRect(local)) {
                return 0f;
            }
            float visibleArea = local.width() * local.height();
            float viewArea = view.getWidth() * view.getHeight();
            return viewArea <= 0f ? 0f : visibleArea / viewArea;
        }

        /**
         * Outer-list counterpart of innerScrollListener: idle reruns the full two-level
         * updatePlayback, while any other state with stopOnScroll releases both levels.
         */
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int i) {
            super.onScrollStateChanged(recyclerView, i);
            if (i == RecyclerView.SCROLL_STATE_IDLE) {
                if (passesFilter(recyclerView)) {
                    updatePlayback(recyclerView);
                }
            } else {
                if (stopOnScroll) {
                    releasePlayback(recyclerView);
                }
            }
        }

        /**
         * Resuming posts a new selection pass; pausing releases both levels at once.
         */
        @Override
        public void onResume(@NonNull LifecycleOwner owner) {
            DefaultLifecycleObserver.super.onResume(owner);
            schedulePlayback();
        }

        @Override
        public void onPause(@NonNull LifecycleOwner owner) {
            DefaultLifecycleObserver.super.onPause(owner);
            RecyclerView recycler = recyclerRef.get();
            if (recycler == null) {
                return;
            }
            releasePlayback(recycler);
        }

        /**
         * Tells the callback first, then unregisters itself from the owner's lifecycle so no
         * further lifecycle events arrive.
         */
        @Override
        public void onDestroy(@NonNull LifecycleOwner owner) {
            DefaultLifecycleObserver.super.onDestroy(owner);
            if (callback != null) {
                callback.onHelperDestroyed(owner);
            }
            owner.getLifecycle().removeObserver(this);
        }
    }
}
