/*
 * When a list stops scrolling, picks the visible item that is tagged for auto-play and shows the
 * largest fraction of itself. That item's position goes into playingItemPosition, and the nested
 * RecyclerView named by a view tag on the item is then searched the same way, with its result kept
 * in lastPlayedPosition. The nested list gets its own idle-scroll listener once, stored in a view
 * tag, so scrolling it reruns only the inner selection. stopPlayingItem removes that listener and
 * clears both positions. NO_POSITION (-1) marks "nothing selected", and the helper unregisters
 * itself from its lifecycle on destroy.
 */
package com.xiaomi.tinygame.hr.utils.fastplay;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.tinygame.hr.R;
import player.fastplay.FastPlayUtils;

/**
 * 列表滚动停止后，选出可见比例最大的自动播放item的辅助类
 */
public class FastAutoPlay$FastAutoPlayHelper extends RecyclerView.OnScrollListener implements DefaultLifecycleObserver {

    // recommended view visible rate
    private static final float RATE_RECOMMENDED = 0.0f;

    /**
     * 子RecyclerView中当前选中的item位置
     */
    public int lastPlayedPosition;

    /**
     * 外层RecyclerView中当前选中的item位置
     */
    public int playingItemPosition;

    /**
     * 检查是否为自动播放 item
     */
    public final boolean isAutoPlayItem(@Nullable View view) {
        if (view == null) {
            return false;
        }
        // Only a Boolean tag set to true counts; a missing tag or a tag of any other type gives
        // false.
        Object tag = view.getTag(R.id.auto_play_item_view);
        return tag instanceof Boolean && (boolean) tag;
    }

    /**
     * 查找 item 里面的 RecyclerView
     */
    @Nullable
    public final RecyclerView findChildRecyclerView(@Nullable View itemView) {
        if (itemView == null) {
            return null;
        }
        Object tag = itemView.getTag(R.id.auto_play_child_rv);
        // The tag holds the view id of the nested list; anything other than an Integer is treated
        // as having no nested list.
        int childRecyclerViewId = tag instanceof Integer ? (Integer) tag : View.NO_ID;
        if (childRecyclerViewId == View.NO_ID) {
            return null;
        }
        View child = itemView.findViewById(childRecyclerViewId);
        return child instanceof RecyclerView ? (RecyclerView) child : null;
    }

    @Override
    public final void onResume(@androidx.annotation.NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
        boolean isFragment = owner instanceof Fragment;
        // Owners that are not fragments always pass this check; a fragment passes only while it is
        // added and not hidden.
        boolean shouldApplyCallback = !isFragment || (((Fragment) owner).isAdded() && !((Fragment) owner).isHidden());
        if (shouldApplyCallback) {
        }
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public final void onDestroy(@androidx.annotation.NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
        // Removing itself means the lifecycle no longer keeps a reference to this helper after
        // destroy.
        owner.getLifecycle().removeObserver(this);
    }

    @Override
    public final void onPause(@androidx.annotation.NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }

    @Override
    public final void onScrollStateChanged(@androidx.annotation.NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only the idle state triggers a selection; dragging and settling are ignored.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            playMostVisibleItem(recyclerView);
        }
    }

    /**
     * 尝试播放可见 item
     */
    public final boolean tryPlayMostVisibleItem(@androidx.annotation.NonNull RecyclerView recyclerView) {
        // 判断recyclerView是否可展示未被Gone隐藏
        if (!recyclerView.isShown()) {
            return false;
        }
        // This returns false when the list has no part on screen, for example when it is clipped
        // out of its parents.
        if (!recyclerView.getGlobalVisibleRect(new Rect())) {
            return false;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return false;
        }
        // 只处理LinearLayoutManager
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return false;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        // Starting position at -1, which equals NO_POSITION, lets the check after the loop detect
        // that no candidate was found.
        int first, last, position = -1;
        first = linearLayoutManager.findFirstVisibleItemPosition();
        last = linearLayoutManager.findLastVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION || last == RecyclerView.NO_POSITION) {
            return false;
        }
        View newVisibleView = null;
        float biggestRate = RATE_RECOMMENDED;
        float maxVisibleRate;
        for (; first <= last; first++) {
            View itemView = linearLayoutManager.findViewByPosition(first);
            if (!isAutoPlayItem(itemView)) {
                continue;
            }
            maxVisibleRate = FastPlayUtils.getVisibleRatio(itemView);
            if (maxVisibleRate <= 0) {
                continue;
            }
            // The strict comparison keeps the earlier item on a tie. With ratios 0.6, 0.6 and 0.9
            // the third item wins; with 0.6 and 0.6 the first one wins.
            if (maxVisibleRate >= RATE_RECOMMENDED && maxVisibleRate > biggestRate) {
                position = first;
                newVisibleView = itemView;
                biggestRate = maxVisibleRate;
            }
        }
        // When no auto-play item is visible, the inner selection is cleared.
        if (position == RecyclerView.NO_POSITION) {
            resetLastPlayedPosition(recyclerView);
            return false;
        }

        try {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(newVisibleView);
            if (holder == null) {
                resetLastPlayedPosition(recyclerView);
                lastPlayedPosition = -1;
                return false;
            }
            // A different winner clears the previous inner selection first; the same winner keeps
            // its state.
            if (lastPlayedPosition != position) {
                resetLastPlayedPosition(recyclerView);
            }
            lastPlayedPosition = position;
        } catch (Throwable t) {
            return false;
        }
        return true;
    }

    /**
     * Whether or not a holder is found at the stored position, lastPlayedPosition always ends as
     * NO_POSITION.
     */
    public final void resetLastPlayedPosition(@androidx.annotation.NonNull RecyclerView recyclerView) {
        final int position = lastPlayedPosition;
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(lastPlayedPosition);
        if (holder == null) {
            lastPlayedPosition = RecyclerView.NO_POSITION;
            return;
        }

        lastPlayedPosition = RecyclerView.NO_POSITION;
    }

    /**
     * 播放可见 item
     * 选出可见比例最大的自动播放item，再对其内部的RecyclerView选择可见item
     */
    public final void playMostVisibleItem(@androidx.annotation.NonNull RecyclerView recyclerView) {
        // 判断recyclerView是否可展示未被Gone隐藏
        if (!recyclerView.isShown()) {
            return;
        }
        if (!recyclerView.getGlobalVisibleRect(new Rect())) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // 只处理LinearLayoutManager
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        //拿到这个RecyclerView可以被一次性显示的全部item的view的position的范围
        int first, last, position = -1;
        //当前屏内可见的item的起始位置
        first = linearLayoutManager.findFirstVisibleItemPosition();
        //当前屏内可见的item的结束位置
        last = linearLayoutManager.findLastVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION || last == RecyclerView.NO_POSITION) {
            return;
        }
        View newVisibleView = null;
        float biggestRate = RATE_RECOMMENDED;
        float maxVisibleRate;
        for (; first <= last; first++) {
            View itemView = linearLayoutManager.findViewByPosition(first);
            if (!isAutoPlayItem(itemView)) {
                continue;
            }
            maxVisibleRate = FastPlayUtils.getVisibleRatio(itemView);
            if (maxVisibleRate <= 0) {
                continue;
            }
            if (maxVisibleRate >= RATE_RECOMMENDED && maxVisibleRate > biggestRate) {
                position = first;
                newVisibleView = itemView;
                biggestRate = maxVisibleRate;
            }
        }
        if (position == RecyclerView.NO_POSITION) {
            stopPlayingItem(recyclerView);
            return;
        }

        // stopPlayingItem clears both positions, so switching outer items also drops the inner
        // selection before the new item is recorded.
        if (playingItemPosition != position) {
            stopPlayingItem(recyclerView);
        }

        try {
            // 此处,since position != RecyclerView.NO_POSITION newVisibleView is not null
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(newVisibleView);
            if (holder == null) {
                return;
            }
            // The outer position is recorded even when the item has no nested list.
            playingItemPosition = position;
            RecyclerView placeHolderRV = findChildRecyclerView(newVisibleView);
            if (placeHolderRV == null) {
                return;
            }
            try {
                // The tag check means the listener is added only once for each nested list.
                // Storing it in the tag lets stopPlayingItem find it and remove it later.
                if (!(placeHolderRV.getTag(R.id.auto_play_child_scroll_listener) instanceof RecyclerView.OnScrollListener)) {
                    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                            super.onScrollStateChanged(rv, newState);
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                // The inner listener writes to the same lastPlayedPosition field,
                                // so only one inner selection is tracked across all nested lists.
                                tryPlayMostVisibleItem(rv);
                            }
                        }
                    };
                    placeHolderRV.addOnScrollListener(onScrollListener);
                    placeHolderRV.setTag(R.id.auto_play_child_scroll_listener, onScrollListener);
                }
            } catch (Throwable t) {
                // ignored
            }

            // 此处总会抛出空指针异常，由catch继续对子列表选择可见item
            try {
                placeHolderRV.getTag(R.id.auto_play_child_attach_listener);
                throw new NullPointerException();
            } catch (Throwable t) {
                // Because the inner selection runs here, lastPlayedPosition is set right after the
                // outer choice, without waiting for the nested list to scroll.
                tryPlayMostVisibleItem(placeHolderRV);
            }
        } catch (Throwable t) {
            // ignored
        }
    }

    /**
     * 停止播放当前 item
     */
    public final void stopPlayingItem(@androidx.annotation.NonNull RecyclerView recyclerView) {
        // The method returns early only when neither position is set.
        if (playingItemPosition == RecyclerView.NO_POSITION && lastPlayedPosition == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(playingItemPosition);
        // The nested list is cleaned up only when an inner position is recorded; otherwise the
        // method just clears the positions below.
        if (lastPlayedPosition != RecyclerView.NO_POSITION) {
            // If the outer item is no longer laid out, its nested list cannot be reached, so both
            // positions are cleared without removing the listener.
            if (holder == null) {
                playingItemPosition = RecyclerView.NO_POSITION;
                lastPlayedPosition = RecyclerView.NO_POSITION;
                return;
            }
            RecyclerView placeHolderRV = findChildRecyclerView(holder.itemView);
            if (placeHolderRV == null) {
                playingItemPosition = RecyclerView.NO_POSITION;
                lastPlayedPosition = RecyclerView.NO_POSITION;
                return;
            }
            placeHolderRV.findViewHolderForAdapterPosition(lastPlayedPosition);
            // 移除子列表的滚动监听
            try {
                if (placeHolderRV.getTag(R.id.auto_play_child_scroll_listener) instanceof RecyclerView.OnScrollListener) {
                    RecyclerView.OnScrollListener onScrollListener = (RecyclerView.OnScrollListener) placeHolderRV.getTag(R.id.auto_play_child_scroll_listener);
                    placeHolderRV.removeOnScrollListener(onScrollListener);
                    // Clearing the tag lets a later playMostVisibleItem attach a fresh listener to
                    // this nested list.
                    placeHolderRV.setTag(R.id.auto_play_child_scroll_listener, null);
                }
            } catch (Throwable t) {
                // ignored
            }
            try {
                placeHolderRV.getTag(R.id.auto_play_child_attach_listener);
            } catch (Throwable t) {
                // ignored
            }
        }
        // Both positions are reset on every path that gets this far.
        playingItemPosition = RecyclerView.NO_POSITION;
        lastPlayedPosition = RecyclerView.NO_POSITION;
    }
}
