/*
 * Auto-plays videos in a grid RecyclerView. When scrolling stops, on resume, or on any adapter
 * change, FastGridPlayHelper picks the autoplay-tagged item whose visible share is largest and at
 * least 0.85, and reports it through PlayCallback. A full-row item holding a nested list passes
 * play on to that list's most visible item, which is tracked in pendingPosition. A narrower item
 * starts together with the autoplay items after it in the same row, which are tracked in
 * childPositions. stopAllPlayback and the attach listeners read currentPosition, pendingPosition
 * and childPositions to decide what to stop, and every start and stop callback is posted to
 * mainHandler.
 */
package com.xiaomi.tinygame.hr.utils.fastplay;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.xiaomi.tinygame.hr.R;

import app.log.TinyGameLog;
import player.FastPlayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FastGridPlay {
    /**
     * Works as the grid's scroll listener, the owner's lifecycle observer and the owner of the
     * adapter data observer. Each of these paths ends in schedulePlayCheck or scheduleStop.
     */
    public static class FastGridPlayHelper extends RecyclerView.OnScrollListener implements DefaultLifecycleObserver {
        /**
         * Adapter positions of same-row items started together with currentPosition. Written by
         * the play check and read by RootAttachListener, both on the main thread.
         */
        public final CopyOnWriteArrayList<Integer> childPositions = new CopyOnWriteArrayList<>();
        /**
         * Held weakly so the helper does not keep the list alive; each runnable returns early once
         * the reference is cleared.
         */
        public final WeakReference<RecyclerView> viewRef;
        // 是否正在播放的位置
        public volatile int currentPosition = -1;
        /**
         * Minimum visible share an item needs to be a candidate: a 200 px tall item shown at full
         * width must show at least 170 px of its height.
         */
        public final float visibleRatioThreshold;
        public boolean destroyed = false;
        /**
         * Always false from the constructor, so scrolling alone never stops playback.
         */
        public final boolean stopOnScrolling;
        public final PlayCallback callback;
        /**
         * Adapter position, inside the nested list of the current full-row item, of the item that
         * is playing, or -1. Only playLinearVisibleItem sets it to a real position.
         */
        public volatile int pendingPosition = -1;
        /**
         * Either the adapter passed in or the list's adapter at construction time; a later
         * setAdapter on the list is not observed.
         */
        public final RecyclerView.Adapter<?> adapter;
        public DataChangeObserver dataObserver;
        /**
         * Bound to the main looper like mainHandler but kept separate, so onDestroy can clear
         * queued checks and stops without removing callbacks already posted to mainHandler.
         */
        public final Handler workHandler;
        public final Handler mainHandler = new Handler(Looper.getMainLooper());
        /**
         * 子recyclerView滚动监听器
         */
        public final ChildScrollListener childScrollListener;
        /**
         * 用于监听rootRecyclerView view attach事件的监听器
         */
        public final RootAttachListener rootAttachListener;
        /**
         * 用于监听recyclerView view detach事件的监听器
         */
        public final ChildAttachTracker childAttachTracker;

        /**
         * Runs through workHandler on the main thread, or inline once destroyed. Throwables are
         * swallowed so a failing check cannot end the looper.
         */
        public final Runnable checkRunnable = new Runnable() {
            @Override
            public final void run() {
                RecyclerView view = viewRef.get();
                if(view==null){
                    return;
                }
                try {
                    playMostVisible(FastGridPlayHelper.this
                            , view
                    );
                }catch (Throwable e){

                }
            }
        };

        /**
         * Clears all tracked playback of the root list, and does nothing once the list has been
         * collected.
         */
        public final Runnable stopRunnable = new Runnable() {
            @Override
            public final void run() {
                RecyclerView view = viewRef.get();
                if(view==null){
                    return;
                }
                stopAllPlayback(view);
            }
        };

        public FastGridPlayHelper(@Nullable LifecycleOwner owner
                , @NonNull RecyclerView view
                , @Nullable RecyclerView.Adapter adp
                , int playerCount
                , PlayCallback cb) {
            WeakReference<LifecycleOwner> lifecycleOwnerWeakReference = new WeakReference<>(owner);
            this.viewRef = new WeakReference<>(view);
            this.visibleRatioThreshold = 0.85f;
            this.stopOnScrolling = false;
            this.callback = cb;
            // 预先创建播放器及其播放view
            FastGridPlayListener fastGridPlayListener = ((FastGridPlayListener) callback);
            fastGridPlayListener.playersByPosition.clear();
            for (int index = 0; index < playerCount; index++) {
                FastPlayer fastPlayer = fastGridPlayListener.factory.createFastPlayer();
                StyledPlayerView playerView = fastGridPlayListener.factory.createPlayerView();
                playerView.setPlayer(fastPlayer.player);
                fastPlayer.addOnPlayerListener(new FastGridPlayListener.PlayerListenerForwarder(playerView));
                fastPlayer.addOnVideoSizeChangedListener(new FastGridPlayListener.VideoSizeForwarder(playerView));
                fastGridPlayListener.playersByPosition.put(index, new Pair<>(fastPlayer, playerView));
            }
            fastGridPlayListener.released = false;
            // A null adapter argument falls back to the list's current adapter. If that is also
            // null, no data observer is registered and only scrolls and lifecycle events trigger
            // checks.
            if (adp == null) {
                this.adapter = view.getAdapter();
            } else {
                this.adapter = adp;
            }
            // Without an owner no lifecycle events arrive, so onPause and onDestroy run only if
            // called directly.
            if (owner != null) {
                owner.getLifecycle().addObserver(this);
            }
            view.addOnScrollListener(this);
            if (this.adapter != null) {
                //observer the data set change events
                dataObserver = new DataChangeObserver(this);
                this.adapter.registerAdapterDataObserver(dataObserver);
            }
            workHandler = new Handler(Looper.getMainLooper());
            destroyed = false;
            //监听rv view attach和detach事件
            // 创建并注册子item中的AutoPlay类型的recyclerView滚动监听器
            childScrollListener = new ChildScrollListener(this);
            rootAttachListener = new RootAttachListener(this);
            view.addOnChildAttachStateChangeListener(rootAttachListener);
            childAttachTracker = new ChildAttachTracker(this);
        }

        /**
         * Once destroyed, workHandler drops its posts, so the check runs on the caller's thread.
         * Otherwise removing before posting collapses a burst of requests into a single check.
         */
        public final void schedulePlayCheck() {
            if (this.destroyed) {
                this.checkRunnable.run();
            } else {
                this.workHandler.removeCallbacks(this.checkRunnable);
                this.workHandler.post(this.checkRunnable);
            }
        }

        /**
         * Unlike schedulePlayCheck, earlier posts are not removed, so several stops can be queued.
         */
        public final void scheduleStop() {
            if (this.destroyed) {
                this.stopRunnable.run();
            } else {
                this.workHandler.post(this.stopRunnable);
            }
        }

        /**
         * Used by onResume and by data changes. The view.post hop moves the check to a later turn
         * of the main thread, and nothing happens if the list is already gone.
         */
        public final void postRefresh() {
            RecyclerView view = this.viewRef.get();
            if (view == null) return;
            view.post(new Runnable() {
                @Override
                public final void run() {
                    schedulePlayCheck();
                }
            });
        }

        /**
         * Picks the winner among the visible autoplay items and starts it. It returns without
         * stopping anything when the list is hidden, off screen, not on a GridLayoutManager or has
         * no items laid out, so earlier playback keeps its state in those cases.
         */
        public static void playMostVisible(FastGridPlayHelper helper, RecyclerView view) {
            if (view.isShown() && view.getGlobalVisibleRect(new Rect())) {
                RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
                if (layoutManager == null) return;
                if (!(layoutManager instanceof GridLayoutManager)) return;
                GridLayoutManager layoutMgr = (GridLayoutManager) layoutManager;
                int firstVisibleItemPosition = layoutMgr.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = layoutMgr.findLastVisibleItemPosition();
                if (firstVisibleItemPosition == -1 || lastVisibleItemPosition == -1) {
                    return;
                }
                // A candidate must reach the threshold and beat the best so far strictly, so on
                // equal ratios the lower position wins.
                float maxPercent = 0.0f;
                View maxPercentItem = null;
                int maxPercentPosition = -1;
                GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutMgr.getSpanSizeLookup();
                int spanCount = layoutMgr.getSpanCount();
                List<Integer> childList = new ArrayList<>();
                List<View> childItemViewList = new ArrayList<>();
                TinyGameLog.debug("FastGridPlayHelper","current firstVisible position:"+firstVisibleItemPosition+",last visible position:"+lastVisibleItemPosition);
                for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                    View itemView = layoutMgr.findViewByPosition(i);
                    if (helper.isAutoPlayItem(itemView)) {
                        float visibleRatio = helper.calculateVisibleRatio(itemView);
                        // 要点一：近有可见比例≥阈值的item参与播放
                        if (visibleRatio >= helper.visibleRatioThreshold) {
                            // 要点二：仅保留当前可视比例≥阈值的最大item
                            if (visibleRatio > maxPercent) {
                                maxPercent = visibleRatio;
                                maxPercentItem = itemView;
                                maxPercentPosition = i;
                                // 取出一行数量spanCount和当前view占列数spanSize，两者计算出该行数据量
                                // 要点3：当前view位于行首时，收集该行其余可自动播放的item到childItemViewList
                                Integer spanSize = spanSizeLookup.getSpanSize(i);
                                Integer spanIndex = spanSizeLookup.getSpanIndex(i, spanCount);
                                int row = spanCount / spanSize;
                                // Siblings belong only to the current best item, so they are
                                // dropped whenever a new best is found.
                                childList.clear();
                                childItemViewList.clear();
                                if (row > 0) {
                                    if (spanIndex == 0) {
                                        for (int offset = 0; offset < row - 1; offset++) {
                                            // Advancing the loop index keeps collected siblings
                                            // from being scanned again as candidates. A position
                                            // that is not laid out gives a null view, which
                                            // isAutoPlayItem rejects.
                                            ++i;
                                            View rowItemView = layoutMgr.findViewByPosition(i);
                                            // 要点4：同一行的子view参与播放
                                            if (helper.isAutoPlayItem(rowItemView)) {
                                                childList.add(i);
                                                childItemViewList.add(rowItemView);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // 1.callbackStop 前一个播放中的视频
                // 2.callbackStart，当前播放的视频
                TinyGameLog.debug("FastGridPlayHelper",
                        "prepare play currentPlayingPosition:" + helper.currentPosition + ",maxPercentPosition:" + maxPercentPosition + ",childList:" + Arrays.toString(childList.toArray()));
                // Stops everything when no item qualifies, or when a different item wins while one
                // was playing. If the same position wins again, nothing is stopped and its start
                // callback is posted again.
                if (maxPercentPosition == -1 || (maxPercentPosition != helper.currentPosition && helper.currentPosition != -1)) {
                    helper.stopAllPlayback(view);
                }
                // view没有数据时return
                if (maxPercentPosition == -1) {
                    return;
                }
                try {
                    // getChildViewHolder throws if the view is not a child of this list; the catch
                    // at the end of the start path swallows that along with any other error.
                    RecyclerView.ViewHolder viewHolder = view.getChildViewHolder(maxPercentItem);
                    if (viewHolder != null) {
                        helper.currentPosition = maxPercentPosition;
                        // Only an item spanning the whole row is checked for a nested list; with
                        // no nested list it plays as a plain type 0 item.
                        if (spanSizeLookup.getSpanSize(maxPercentPosition) == spanCount) {
                            RecyclerView autoPlayItem = helper.findChildRecyclerView(maxPercentItem);
                            if (autoPlayItem != null) {
                                // 设置滚动和状态监听
                                try {
                                    int scrollListenerTagId = R.id.auto_play_child_scroll_listener;
                                    // The tag marks a nested list that already carries
                                    // childScrollListener, so a rebound or revisited list does not
                                    // get the same listener twice.
                                    if (!(autoPlayItem.getTag(scrollListenerTagId) instanceof RecyclerView.OnScrollListener)) {
                                        autoPlayItem.addOnScrollListener(helper.childScrollListener);
                                        autoPlayItem.setTag(scrollListenerTagId, helper.childScrollListener);
                                    }
                                } catch (Throwable ignored) {
                                }
                                try {
                                    int attachListenerTagId = R.id.auto_play_child_attach_listener;
                                    if (!(autoPlayItem.getTag(attachListenerTagId) instanceof ChildAttachStateListener)) {
                                        ((ChildAttachStateListener) helper.childAttachTracker).viewRef = new WeakReference<>(autoPlayItem);
                                        autoPlayItem.addOnChildAttachStateChangeListener(helper.childAttachTracker);
                                        autoPlayItem.setTag(attachListenerTagId, helper.childAttachTracker);
                                    }
                                } catch (Throwable ignored) {
                                }
                                //当前view占满一整行
                                if (!helper.playLinearVisibleItem(autoPlayItem)) {
                                    //非linear类型的recyclerView，直接callbackStart播放
                                    helper.notifyStartPlay(0, view, viewHolder, false, maxPercentPosition);
                                }
                            } else {
                                helper.notifyStartPlay(0, view, viewHolder, false, maxPercentPosition);
                            }
                        } else {
                            // callbackStart当前itemView 播放
                            helper.notifyStartPlay(0, view, viewHolder, false, maxPercentPosition);
                            // 要点5：同一行的子view参与播放，callbackStart播放
                            int playIndex = 0;
                            // Sibling indices start at 1 after the main item's 0, matching the i +
                            // 1 that stopAllPlayback uses to stop them. childPositions is rebuilt
                            // here, holding only the siblings whose holders were found.
                            helper.childPositions.clear();
                            for (int j = 0; j < childList.size(); j++) {
                                int childPosition = childList.get(j);
                                RecyclerView.ViewHolder childViewHolder = view.getChildViewHolder(childItemViewList.get(j));
                                if (childViewHolder != null) {
                                    helper.childPositions.add(childPosition);
                                    playIndex++;
                                    helper.notifyStartPlay(playIndex, view, childViewHolder, false, childPosition);
                                }
                            }
                        }
                    }
                } catch (Throwable ignored) {
                }
            }
        }

        /**
         * Runs the same ratio scan on a nested LinearLayoutManager list and starts its best item
         * as type 0 with autoPlayBro true. It returns true only when a start was posted. False
         * tells playMostVisible to start the grid item itself.
         */
        public final boolean playLinearVisibleItem(@NonNull RecyclerView view) {
            if (view.isShown() && view.getGlobalVisibleRect(new Rect())) {
                RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
                if (layoutManager == null) return false;
                if (!(layoutManager instanceof LinearLayoutManager)) return false;
                LinearLayoutManager layoutMgr = (LinearLayoutManager) layoutManager;
                int firstVisibleItemPosition = layoutMgr.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = layoutMgr.findLastVisibleItemPosition();
                if (firstVisibleItemPosition == -1 || lastVisibleItemPosition == -1) {
                    return false;
                }
                float maxPercent = 0.0f;
                View maxPercentItem = null;
                int maxPercentPosition = -1;
                for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                    View itemView = layoutMgr.findViewByPosition(i);
                    if (isAutoPlayItem(itemView)) {
                        float visibleRatio = calculateVisibleRatio(itemView);
                        if (visibleRatio >= visibleRatioThreshold) {
                            if (visibleRatio > maxPercent) {
                                maxPercent = visibleRatio;
                                maxPercentItem = itemView;
                                maxPercentPosition = i;
                            }
                        }
                    }
                }
                // When no nested item qualifies, the nested item that was playing is stopped
                // before false is returned.
                if (maxPercentPosition == -1) {
                    stopCurrentPlay(view);
                    return false;
                }
                try {
                    RecyclerView.ViewHolder viewHolder = view.getChildViewHolder(maxPercentItem);
                    if (viewHolder == null) {
                        stopCurrentPlay(view);
                        this.pendingPosition = -1;
                        return false;
                    }
                    // A different winner stops the previous nested item first; the same winner is
                    // only started again, with no stop in between.
                    if (this.pendingPosition != maxPercentPosition) {
                        stopCurrentPlay(view);
                    }
                    this.pendingPosition = maxPercentPosition;
                    this.notifyStartPlay(0, view, viewHolder, true, maxPercentPosition);
                    return true;
                } catch (Throwable ignored) {
                    return false;
                }
            } else {
                return false;
            }
        }


        /**
         * Stops only the nested item at pendingPosition, looked up in the given list. If its
         * holder is gone, pendingPosition is cleared with no stop callback. If the lookup throws,
         * pendingPosition keeps its value.
         */
        public final void stopCurrentPlay(@NonNull RecyclerView view) {
            if (pendingPosition == -1) {
                return;
            }
            try {
                RecyclerView.ViewHolder viewHolder = view.findViewHolderForAdapterPosition(pendingPosition);
                if (viewHolder != null) {
                    notifyStopPlay(0, view, viewHolder, true, pendingPosition);
                    pendingPosition = -1;
                } else {
                    this.pendingPosition = -1;
                }
            } catch (Throwable ignored) {

            }
        }

        /**
         * Reports stops and clears all three parts of the shared play state. With no nested item
         * pending, it stops the grid item as type 0 and each sibling as type i+1, passing holders
         * that may be null for items no longer laid out. With a nested item pending, only that
         * item is stopped as type 0: from the nested list when that can be found, otherwise with a
         * null list and holder.
         */
        public final void stopAllPlayback(@NonNull RecyclerView view) {
            // Nothing tracked means nothing to report, so repeated or queued stops do nothing
            // here.
            if (this.currentPosition == -1 && this.childPositions.size() == 0 && this.pendingPosition == -1) {
                return;
            }
            // Looked up before branching because the nested branches reach the nested list through
            // the grid item's holder.
            RecyclerView.ViewHolder viewHolder = view.findViewHolderForAdapterPosition(this.currentPosition);
            if (this.pendingPosition == -1) {
                this.notifyStopPlay(0, view, viewHolder, false, this.currentPosition);
                for (int i = 0; i < this.childPositions.size(); ++i) {
                    int childPos = this.childPositions.get(i);
                    RecyclerView.ViewHolder childViewHolder = view.findViewHolderForAdapterPosition(childPos);
                    this.notifyStopPlay(i + 1, view, childViewHolder, false, childPos);
                }
            } else if (viewHolder == null) {
                this.notifyStopPlay(0, null, null, true, this.pendingPosition);
                this.currentPosition = -1;
                this.childPositions.clear();
                this.pendingPosition = -1;
                return;
            } else {

                // Once the nested list is found, its listeners and guard tags are removed after
                // the stop, so a later playMostVisible adds them again.
                RecyclerView itemRv = this.findChildRecyclerView(viewHolder.itemView);
                if (itemRv == null) {
                    this.notifyStopPlay(0, null, null, true, this.pendingPosition);
                    this.currentPosition = -1;
                    this.childPositions.clear();
                    this.pendingPosition = -1;
                    return;
                }
                this.notifyStopPlay(0, itemRv, itemRv.findViewHolderForAdapterPosition(this.pendingPosition), true, this.pendingPosition);
                // 移除ChildScrollListener和ChildAttachTracker监听器
                try {
                    // 移除ChildScrollListener的tag和监听器
                    int scrollListenerTagId = R.id.auto_play_child_scroll_listener;
                    if (itemRv.getTag(scrollListenerTagId) instanceof RecyclerView.OnScrollListener) {
                        itemRv.removeOnScrollListener(this.childScrollListener);
                        itemRv.setTag(scrollListenerTagId, null);
                    }
                } catch (Throwable ignored) {
                }

                try {
                    // 移除ChildAttachTracker的tag和监听器
                    int attachListenerTagId = R.id.auto_play_child_attach_listener;
                    if (itemRv.getTag(attachListenerTagId) instanceof ChildAttachStateListener) {
                        ChildAttachStateListener tracker = (ChildAttachStateListener) this.childAttachTracker;
                        // Clearing viewRef makes the shared tracker ignore detach events until it
                        // is registered on a list again.
                        tracker.viewRef = null;
                        itemRv.removeOnChildAttachStateChangeListener(this.childAttachTracker);
                        itemRv.setTag(attachListenerTagId, null);
                    }
                } catch (Throwable ignored) {
                }
            }
            // Both early returns above reset these same three fields themselves.
            this.currentPosition = -1;
            this.childPositions.clear();
            this.pendingPosition = -1;
        }

        /**
         * Reads the nested list's view id from the item's auto_play_child_rv tag. No Integer tag,
         * or a value of -1, means no nested list, and a view under that id that is not a
         * RecyclerView also gives null.
         */
        @Nullable
        public final RecyclerView findChildRecyclerView(View itemView) {
            if (itemView == null) return null;

            int recyclerViewId = -1;
            Object idObj = itemView.getTag(R.id.auto_play_child_rv);
            if (idObj instanceof Integer) {
                recyclerViewId = (Integer) idObj;
            }
            if (recyclerViewId == -1) return null;
            View v = itemView.findViewById(recyclerViewId);
            return v instanceof RecyclerView ? (RecyclerView) v : null;
        }

        /**
         * Visible area divided by full area, from getLocalVisibleRect. Example: a 300 by 200 item
         * showing 300 by 180 gives 54000 / 60000 = 0.9, which passes 0.85. An item that is not
         * VISIBLE, fully clipped or zero-sized gives 0.
         */
        public final float calculateVisibleRatio(@NonNull View itemView) {
            if (itemView.getVisibility() != View.VISIBLE) {
                return 0.0F;
            } else {
                Rect rect = new Rect();
                if (!itemView.getLocalVisibleRect(rect)) {
                    return 0.0F;
                } else {
                    float visibleArea = (float) (rect.width() * rect.height());
                    float totalArea = (float) (itemView.getWidth() * itemView.getHeight());
                    return totalArea <= 0.0F ? 0.0F : visibleArea / totalArea;
                }
            }
        }

        /**
         * True only for a non-null view whose auto_play_item_view tag is Boolean true, as
         * markAutoPlayItem sets it.
         */
        public final boolean isAutoPlayItem(View view) {
            if (view == null) return false;
            boolean isAutoPlayItem = false;
            Object tagObj = view.getTag(R.id.auto_play_item_view);
            if (tagObj instanceof Boolean) {
                isAutoPlayItem = (boolean) tagObj;
            }
            return isAutoPlayItem;
        }

        /**
         * Always posts, even on the main thread, so the callback runs after the current check
         * returns and after any stop posted earlier in that check. Only type and holder reach
         * onStart2; position goes to the log.
         */
        public final void notifyStartPlay(int type, @NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder vh, boolean autoPlayBro, int position) {
            final int type0 = type;
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    if (callback != null) {
                        callback.onStart2(type0, vh);
                    }
                    TinyGameLog.debug("FastGridPlayHelper", "callbackStartPlay...type:" + type0 + ",position:" + position);
                }
            });
        }

        /**
         * Posted like starts, so stops and starts reach the callback in the order they were
         * requested. The holder may be null when the item is no longer laid out.
         */
        public final void notifyStopPlay(int type, @Nullable RecyclerView rv, @Nullable RecyclerView.ViewHolder vh, boolean autoPlayBro, int position) {
            final int type0 = type;
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    if (callback != null) {
                        callback.onStop2(type0, vh);
                    }
                    TinyGameLog.debug("FastGridPlayHelper", "callbackStopPlay...type:" + type0 + ",position:" + position);
                }
            });
        }

        @Override
        public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                schedulePlayCheck();
            } else {
                if (stopOnScrolling) {
                    scheduleStop();
                }
                if (!destroyed) {
                    workHandler.removeCallbacks(checkRunnable);
                }
            }
        }

        @Override
        public final void onCreate(@NonNull LifecycleOwner owner) {
            DefaultLifecycleObserver.super.onCreate(owner);
        }

        @Override
        public final void onResume(@NonNull LifecycleOwner owner) {
            DefaultLifecycleObserver.super.onResume(owner);
            boolean resume = true;
            // A fragment that is not added or is hidden skips the refresh; any other owner always
            // refreshes.
            if (owner instanceof Fragment) {
                Fragment frag = (Fragment) owner;
                if (!frag.isAdded() || frag.isHidden()) {
                    resume = false;
                }
            }
            if (resume) {
                this.postRefresh();
            }
        }

        @Override
        public final void onStart(@NonNull LifecycleOwner owner) {
            DefaultLifecycleObserver.super.onStart(owner);
        }

        @Override
        public final void onPause(@NonNull LifecycleOwner owner) {
            DefaultLifecycleObserver.super.onPause(owner);
            // Pausing stops everything and resuming only runs a fresh check, so play restarts from
            // the layout as it is then.
            this.scheduleStop();
        }

        @Override
        public final void onStop(@NonNull LifecycleOwner owner) {
            DefaultLifecycleObserver.super.onStop(owner);
        }

        /**
         * Once destroyed is set, later schedule calls run inline on the caller's thread because
         * workHandler's posts are dropped.
         */
        @Override
        public final void onDestroy(@NonNull LifecycleOwner owner) {
            DefaultLifecycleObserver.super.onDestroy(owner);
            TinyGameLog.debug("FastGridPlayHelper", "GridPlay destroyed...");
            this.destroyed = true;
            scheduleStop();
            // onRelease is called directly, while the stop callbacks from the inline stop above
            // are posted to mainHandler, which is not cleared, so they reach the callback after
            // onRelease.
            if (callback != null) {
                callback.onRelease();
            }
            if (owner != null) {
                owner.getLifecycle().removeObserver(this);
            }
            RecyclerView view = this.viewRef.get();
            if (view != null) {
                view.removeOnScrollListener(this);
                view.removeOnChildAttachStateChangeListener(this.rootAttachListener);
            }
            if (this.adapter != null && this.dataObserver != null) {
                this.adapter.unregisterAdapterDataObserver(this.dataObserver);
            }
            // Drops any queued checks or stops; nothing is posted here afterwards because
            // destroyed routes later requests inline.
            this.workHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Every adapter change, including payload updates, becomes a posted refresh, so the play
     * choice is worked out again against the new positions.
     */
    public static final class DataChangeObserver extends RecyclerView.AdapterDataObserver {
        public final FastGridPlayHelper helper;

        public final void refreshHelper() {
            if (this.helper != null) {
                this.helper.postRefresh();
            }
        }

        @Override
        public final void onChanged() {
            super.onChanged();
            this.refreshHelper();
        }

        @Override
        public final void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            super.onItemRangeChanged(positionStart, itemCount, payload);
            this.refreshHelper();
        }

        @Override
        public final void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            this.refreshHelper();
        }

        @Override
        public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            this.refreshHelper();
        }

        @Override
        public final void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            this.refreshHelper();
        }

        public DataChangeObserver(@Nullable FastGridPlayHelper helper) {
            this.helper = helper;
        }
    }

    /**
     * Opts an item into autoplay by tagging its view with Boolean true. The tag stays on the view,
     * so a recycled holder keeps it until it is overwritten.
     */
    public static <T extends RecyclerView.ViewHolder> void markAutoPlayItem(T holder) {
        if (holder == null) {
            return;
        }

        View itemView = holder.itemView;
        if (itemView != null) {
            try {
                itemView.setTag(R.id.auto_play_item_view, true);
            } catch (Throwable e) {
                // 忽略异常
            }
        }
    }

    /**
     * 标记item中播放器view的id
     */
    public static <T extends RecyclerView.ViewHolder> void tagPlayerView(T holder,@IdRes int playerViewId) {
        if (holder == null) {
            return;
        }

        View itemView = holder.itemView;
        if (itemView != null) {
            // A playerViewId of -1 leaves any earlier tag on the view untouched.
            if(playerViewId==-1){
                return;
            }
            try {
                itemView.setTag(R.id.auto_play_fast_player_view, playerViewId);
            } catch (Throwable e) {
                // 忽略异常
            }
        }
    }

    /**
     * Watches a nested list for the pending nested item leaving the window. The detach handler
     * casts this to ChildAttachTracker to reach the helper, so any other subclass would throw
     * ClassCastException there.
     */
    public abstract static class ChildAttachStateListener implements RecyclerView.OnChildAttachStateChangeListener {
        /**
         * Set by playMostVisible when the tracker is added to a nested list and cleared by
         * stopAllPlayback; while null, detach events do nothing.
         */
        public WeakReference<RecyclerView> viewRef = null;

        @Override
        public final void onChildViewAttachedToWindow(@NonNull View view) {
        }

        @Override
        public final void onChildViewDetachedFromWindow(@NonNull View view) {
            if (this.viewRef == null) {
                return;
            }
            RecyclerView rv = this.viewRef.get();
            if (rv == null) {
                return;
            }
            FastGridPlayHelper helper = ((ChildAttachTracker) this).helper;
            if (helper.pendingPosition == -1) {
                return;
            }
            try {
                RecyclerView.ViewHolder vh = rv.getChildViewHolder(view);
                if (vh == null) {
                    return;
                }
                // Only the nested item that is pending is stopped; detaching any other nested item
                // is ignored.
                if (helper.pendingPosition != vh.getBindingAdapterPosition()) {
                    return;
                }
                helper.stopCurrentPlay(rv);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * type is 0 for the main grid item or the nested item, and 1 upward for same-row siblings in
     * position order. onStop2 may receive a null holder.
     */
    public interface PlayCallback {
        /**
         * 触发自动播放回调
         */
        void onStart2(int type, @NonNull RecyclerView.ViewHolder holder);

        /**
         * 停止自动播放回调
         */
        void onStop2(int type, @Nullable RecyclerView.ViewHolder holder);

        /**
         * 释放播放器
         */
        void onRelease();
    }
}
