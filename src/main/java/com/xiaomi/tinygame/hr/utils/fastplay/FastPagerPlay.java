/*
 * Drives autoplay for the pages of a ViewPager2: at most one page position counts as playing, and
 * the caller learns of starts and stops through PlayCallback. attach wires one FastPagerPlayHelper
 * to page selection, an optional lifecycle and an adapter observer. Page changes call playAt
 * directly, while resume and data changes post scheduleCurrentPlay, so the current item is read
 * later. playAt first stops any page already playing, then starts the new page only when its
 * holder is found and tagged playable. Stops also come from pause, item removal and a page view
 * detaching from the pager's inner RecyclerView.
 */
package com.xiaomi.tinygame.hr.utils.fastplay;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.xiaomi.tinygame.hr.R;

import java.lang.ref.WeakReference;

/**
 * 基于 ViewPager2 + RecyclerView 的自动播放管理器。
 *
 * <p>页面被选中时通知当前页开始播放，页面离开或不可见时通知停止播放。</p>
 */
public final class FastPagerPlay {

    /**
     * 播放回调接口，方便调用方做一些状态管理。
     */
    public interface PlayCallback {
        /**
         * 开始播放回调
         */
        void onPlayStarted(@NonNull RecyclerView.ViewHolder holder);

        /**
         * 结束播放回调
         * 或 PAUSE
         */
        void onPlayStopped(@Nullable RecyclerView.ViewHolder holder);

        /**
         * Helper 被销毁时回调，例如绑定的 Lifecycle onDestroy。
         */
        void onHelperDestroy();
    }

    /**
     * 绑定 ViewPager2 + RecyclerView.Adapter，开启自动播放能力。
     *
     * @param lifecycleOwner   生命周期，用于绑定 onResume/onPause/onDestroy；传入 null 则不监听生命周期
     * @param pager            ViewPager2 实例
     * @param adapter          对应的 RecyclerView.Adapter（一般为 ViewPager2 中的 Adapter）；为 null 时尝试从 ViewPager2 读取
     * @param callback         播放回调，可为 null
     *
     * @return 创建并注册好的 FastPagerPlayHelper，方便需要时主动调用 {@link FastPagerPlayHelper#scheduleCurrentPlay()} 或手动停止播放。
     */
    public static FastPagerPlayHelper attach(@Nullable LifecycleOwner lifecycleOwner,
                                             @NonNull ViewPager2 pager,
                                             @Nullable RecyclerView.Adapter<?> adapter,
                                             @Nullable PlayCallback callback) {
        // The constructor looks up the pager's inner RecyclerView right away, so its detach
        // listener is added only if that view exists at this point.
        FastPagerPlayHelper helper = new FastPagerPlayHelper(pager, callback);

        // 1. 监听页面变化
        pager.registerOnPageChangeCallback(helper);

        // 2. 可选：监听生命周期，自动在 onResume 时触发当前页面播放，在 onPause 时停止播放
        if (lifecycleOwner != null) {
            // Without an owner, resume and pause never start or stop playback, and onHelperDestroy
            // is never called.
            lifecycleOwner.getLifecycle().addObserver(helper);
        }

        // 3. 可选：监听 Adapter 数据变化，数据变更时自动触发一次当前页播放
        RecyclerView.Adapter<?> targetAdapter = adapter != null ? adapter : pager.getAdapter();
        if (targetAdapter != null) {
            targetAdapter.registerAdapterDataObserver(new DataChangeObserver(helper));
        }

        return helper;
    }

    /**
     * 将传入的值作为 auto_play_fast_player_view 标记设置到 ViewHolder 的 itemView 上。
     *
     * @param viewHolder 目标 RecyclerView.ViewHolder，为 null 时不做处理
     * @param position   要记录的值，为 -1 时不做处理
     *
     */
    public static <T extends RecyclerView.ViewHolder> void setPlayTag(T viewHolder, @IdRes int position) {
        if (viewHolder == null) {
            return;
        }

        View itemView = viewHolder.itemView;
        if (itemView == null) {
            return;
        }

        // A NO_POSITION value (-1) leaves any earlier tag in place.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        try {
            // This writes auto_play_fast_player_view, while playAt reads auto_play_item_view, so
            // this tag alone does not make a page playable.
            itemView.setTag(R.id.auto_play_fast_player_view, position);
        } catch (Throwable ignore) {
            // 忽略
        }
    }

    /**
     * 实际负责监听滚动/页面 & 控制播放逻辑的核心控制器。
     *
     * 该类以弱引用持有 ViewPager2。
     */
    public static class FastPagerPlayHelper extends ViewPager2.OnPageChangeCallback implements DefaultLifecycleObserver {

        /**
         * Weak, so the helper does not keep the pager reachable; each method that reads it checks
         * for a cleared reference.
         */
        public final WeakReference<ViewPager2> pagerRef;
        public final PlayCallback callback;

        // 当前正在播放的位置 index，-1 代表没有视频播放
        public int playingPosition = RecyclerView.NO_POSITION;

        // 触发开始播放的逻辑
        public final void playAt(int position) {
            // Selecting the page that is already playing does nothing, so repeated onPageSelected
            // or scheduled calls do not restart it.
            if (playingPosition != RecyclerView.NO_POSITION && playingPosition == position) {
                return;
            }
            // 先停掉当前正在播放的
            stopPlaying();

            // By this point any earlier page has already been stopped, so if the new page cannot
            // start, nothing plays. For example, with page 2 playing and untagged page 3 selected,
            // onPlayStopped gets the holder for page 2 and playingPosition ends at -1.
            RecyclerView recyclerView = getRecyclerView();
            if (recyclerView == null) {
                return;
            }
            // This is null when the page at position has no bound view in the RecyclerView; the
            // call then ends with nothing playing.
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);

            if (holder == null) {
                return;
            }

            // 只有 itemView 上 auto_play_item_view 标记为 true 的页面才会播放
            View itemView = holder.itemView;
            if (itemView == null) {
                return;
            }

            Object tag = itemView.getTag(R.id.auto_play_item_view);
            // Only a Boolean true counts; a missing tag or a tag of any other type means the page
            // is not playable.
            boolean playable = tag instanceof Boolean && (Boolean) tag;
            if (!playable) {
                // 不是可播放页面，直接跳过
                return;
            }

            // This is set before the callback, so code run from onPlayStarted already sees the new
            // position.
            playingPosition = position;
            if (callback != null) {
                callback.onPlayStarted(holder);
            }
        }

        // 触发停止播放的逻辑
        public final void stopPlaying() {
            if (playingPosition == RecyclerView.NO_POSITION) {
                return;
            }
            // If the RecyclerView is gone, the callback still fires with a null holder; the holder
            // can also be null when the playing page's view is no longer laid out.
            RecyclerView recyclerView = getRecyclerView();
            if (recyclerView == null) {
                if (callback != null) {
                    callback.onPlayStopped(null);
                }
            } else {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(playingPosition);
                if (callback != null) {
                    callback.onPlayStopped(holder);
                }
            }

            // This is cleared only after the callback, so onPlayStopped can still read the old
            // position.
            playingPosition = RecyclerView.NO_POSITION;
        }

        @Nullable
        public final RecyclerView getRecyclerView() {
            try {
                ViewPager2 pager = pagerRef.get();
                if (pager == null) {
                    return null;
                }
                // ViewPager2 hosts its pages in a RecyclerView held as its first child; any other
                // child, or any exception, gives null.
                View child = pager.getChildAt(0);
                return child instanceof RecyclerView ? (RecyclerView) child : null;
            } catch (Throwable ignore) {
                return null;
            }
        }

        public FastPagerPlayHelper(ViewPager2 pager, @Nullable PlayCallback callback) {
            this.pagerRef = new WeakReference<>(pager);
            this.callback = callback;

            // 在 ViewPager2 内部 RecyclerView 移除子 View 时，
            // 如果正好是当前正在播放的 position，就主动停止播放。
            RecyclerView recyclerView = getRecyclerView();
            if (recyclerView != null) {
                // Stops playback when the playing page's view detaches, a path that does not
                // depend on page selection or adapter events.
                recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                    @Override
                    public void onChildViewAttachedToWindow(@NonNull View view) {
                        // no-op
                    }

                    @Override
                    public void onChildViewDetachedFromWindow(@NonNull View view) {
                        if (playingPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        RecyclerView rv = getRecyclerView();
                        if (rv == null) {
                            return;
                        }
                        try {
                            RecyclerView.ViewHolder holder = rv.getChildViewHolder(view);
                            if (holder == null) {
                                return;
                            }
                            // A holder that is no longer bound reports NO_POSITION, which never
                            // matches the real playing position guarded above.
                            int position = holder.getBindingAdapterPosition();
                            if (position == playingPosition) {
                                stopPlaying();
                            }
                        } catch (Throwable ignore) {
                            // 安全兜底
                        }
                    }
                });
            }
        }

        /**
         * 页面切换回调中，触发新页面的播放。
         */
        @Override
        public final void onPageSelected(int position) {
            super.onPageSelected(position);
            // Once the pager has been garbage collected, selection events are ignored.
            ViewPager2 pager = pagerRef.get();
            if (pager == null) {
                return;
            }

            playAt(position);
        }

        /**
         * 手动触发一次当前位置播放，常用于：
         * <ul>
         *     <li>Adapter 数据变更后；</li>
         *     <li>页面 onResume 时恢复当前页播放。</li>
         * </ul>
         */
        public final void scheduleCurrentPlay() {
            ViewPager2 pager = pagerRef.get();
            if (pager == null) {
                return;
            }
            // 放到 post 队列里执行
            pager.post(new Runnable() {
                @Override
                public void run() {
                    int position = pager.getCurrentItem();
                    playAt(position);

                }
            });
        }

        /**
         * 异步停止当前播放。
         *
         * 在页面 onPause 时调用。
         */
        public final void stopPlayingAsync() {
            ViewPager2 pager = pagerRef.get();
            if (pager == null) {
                return;
            }

            // Play and stop requests both go through pager.post, so they run in the order they
            // were posted.
            pager.post(new Runnable() {
                @Override
                public void run() {
                    stopPlaying();
                }
            });
        }

        @Override
        public final void onCreate(LifecycleOwner owner) {
            DefaultLifecycleObserver.super.onCreate(owner);
        }

        /**
         * Lifecycle 监听，在页面可见时恢复当前页面播放。
         *
         * <p>Fragment 未添加或被隐藏时不恢复播放。</p>
         */
        @Override
        public final void onResume(@NonNull LifecycleOwner owner) {
            DefaultLifecycleObserver.super.onResume(owner);
            boolean visible = true;
            // Owners that are not Fragments, such as an Activity, always count as visible.
            if (owner instanceof Fragment) {
                Fragment fragment = (Fragment) owner;
                visible = fragment.isAdded() && !fragment.isHidden();
            }
            if (visible) {
                scheduleCurrentPlay();
            }
        }

        @Override
        public final void onStart(@NonNull LifecycleOwner owner) {
            DefaultLifecycleObserver.super.onStart(owner);
        }

        /**
         * Lifecycle 监听，在页面不可见时停止播放。
         */
        @Override
        public final void onPause(@NonNull LifecycleOwner owner) {
            DefaultLifecycleObserver.super.onPause(owner);
            // The stop is queued rather than run here, so it comes after any play request already
            // posted.
            stopPlayingAsync();
        }

        @Override
        public final void onStop(@NonNull LifecycleOwner owner) {
            DefaultLifecycleObserver.super.onStop(owner);
        }

        @Override
        public final void onDestroy(@NonNull LifecycleOwner owner) {
            DefaultLifecycleObserver.super.onDestroy(owner);
            // Only the lifecycle observer is removed here; playback is not stopped, and the page
            // callback and adapter observer stay registered.
            if (callback != null) {
                callback.onHelperDestroy();
            }
            owner.getLifecycle().removeObserver(this);
        }
    }

    /**
     * 数据变更监听：
     * <ul>
     *     <li>当 Adapter 有数据更新时，触发一次当前页播放。</li>
     * </ul>
     */
    public static final class DataChangeObserver extends RecyclerView.AdapterDataObserver {
        /**
         * This is checked for null before each use, so an observer built with a null helper only
         * calls super.
         */
        public final FastPagerPlayHelper helper;

        public DataChangeObserver(FastPagerPlayHelper helper) {
            this.helper = helper;
        }

        /**
         * Every data event comes through here, so each one posts a fresh scheduleCurrentPlay for
         * the current item.
         */
        public final void dispatchChange() {
            if (helper != null) {
                helper.scheduleCurrentPlay();
            }
        }

        @Override
        public final void onChanged() {
            super.onChanged();
            dispatchChange();
        }

        @Override
        public final void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            super.onItemRangeChanged(positionStart, itemCount, payload);
            dispatchChange();
        }

        @Override
        public final void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            dispatchChange();
        }

        @Override
        public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            dispatchChange();
        }

        @Override
        public final void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            // The removed range is [positionStart, positionStart + itemCount). Removing 3 items
            // from position 2 covers 2 to 4, so a page playing at 4 stops at once, while one
            // playing at 5 does not, even though its index shifts down.
            if (helper != null && helper.playingPosition >= positionStart
                    && helper.playingPosition < positionStart + itemCount) {
                helper.stopPlaying();
            }
            // This runs after the stop, so the current item gets a new play attempt through a
            // posted scheduleCurrentPlay.
            dispatchChange();
        }
    }
}
