/*
 * Snaps a RecyclerView so that the child nearest an alignment center settles on it, both after a
 * drag and after a fling. findSnapView and findTargetSnapPosition choose the target view or
 * adapter position. calculateDistanceToFinalSnap turns a view into a scroll offset through
 * distanceToCenter, and createScroller animates that move. When items are large, the alignment
 * center is the padded center. When an item is narrower than half the container, it is the middle
 * of the first slot in a centered row of whole items. Until attachToRecyclerView sets
 * recyclerView, getChildClosestToCenter and createScroller return null and distanceToCenter
 * returns 0.
 */
package com.xiaomi.tinygame.hr.views;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public final class CenterSnapHelper extends SnapHelper {


    /**
     * 用于计算中心位置（考虑内边距）的 RecyclerView 引用
     */
    public RecyclerView recyclerView;

    /**
     * 垂直方向的 OrientationHelper 缓存。
     */
    @Nullable
    public OrientationHelper verticalHelper;

    /**
     * 水平方向的 OrientationHelper 缓存。
     */
    @Nullable
    public OrientationHelper horizontalHelper;

    /**
     * 找到最接近中心的子视图
     *
     * @param layoutManager 布局管理器
     * @param helper        方向助手
     * @return 最接近中心的视图
     */
    @Nullable
    public final View getChildClosestToCenter(
            @NonNull final RecyclerView.LayoutManager layoutManager,
            @NonNull final OrientationHelper helper) {

        // With no children or no attached RecyclerView there is nothing to snap to. This check
        // also ensures getChildAt(0) below has a child to return.
        final int childCount = layoutManager.getChildCount();
        if (childCount == 0 || this.recyclerView == null) {
            return null;
        }

        View closestChild = null;
        int minDistance = Integer.MAX_VALUE;

        // 实际视图项的维度（包括外边距）
        final View firstVisibleChild = layoutManager.getChildAt(0);
        // The first attached child's size stands in for every item, so lists with mixed item sizes
        // get a center based on that one child.
        final int itemMeasurement = helper.getDecoratedMeasurement(firstVisibleChild);

        // Unlike getTotalSpace, this includes the start and end padding.
        final int containerSpace = getContainerSpace(helper);

        // 以第一个子视图检查项是否足够小。如果是，按能容纳的项整体居中；
        // 否则，我们使用正常的列表居中。
        final boolean areItemsSmall = itemMeasurement < (containerSpace / 2);
        // The zero check avoids division by zero when the child measures 0.
        final int itemsPerSpace = itemMeasurement > 0 ? containerSpace / itemMeasurement : 0;
        // This is the decorated measurement minus the decorated start-to-end span, and is often 0.
        final int totalMargins = itemMeasurement - (helper.getDecoratedEnd(firstVisibleChild) - helper.getDecoratedStart(firstVisibleChild));

        // 计算 RecyclerView 的对齐中心，小 item 时按整体排布计算
        final int recyclerViewCenter;
        // Example: totalSpace 1000, 20 px padding per side, 300 px items, totalMargins 0.
        // containerSpace is 1040 and 300 < 520, so three items fit in 900, remainingSpace is 100,
        // and the center is 20 + 50 + 150 = 220, the middle of the first item in a centered row of
        // three.
        if (areItemsSmall) {
            final int startPadding = helper.getStartAfterPadding();
            final int totalItemsSpace = (itemsPerSpace * itemMeasurement) + totalMargins;
            final int remainingSpace = helper.getTotalSpace() - totalItemsSpace;
            recyclerViewCenter = startPadding + (remainingSpace / 2) + (itemMeasurement / 2);
        } else {
            // With a 600 px item in the same list, 600 is not below 520, so the center is 20 + 500
            // = 520.
            recyclerViewCenter = helper.getStartAfterPadding() + (helper.getTotalSpace() / 2);
        }

        for (int i = 0; i < childCount; i++) {
            final View child = layoutManager.getChildAt(i);
            final int childCenter =
                    helper.getDecoratedStart(child) + (helper.getDecoratedMeasurement(child) / 2);
            final int distance = Math.abs(childCenter - recyclerViewCenter);

            // The strict comparison means ties keep the child with the lower child index.
            if (distance < minDistance) {
                minDistance = distance;
                closestChild = child;
            }
        }
        return closestChild;
    }

    @Override
    public void attachToRecyclerView(@Nullable final RecyclerView recyclerView) {
        // Any failure from the superclass attach is swallowed.
        try {
            // attach 时可能抛出异常，这里捕获并忽略，优先保证不崩溃，再记录 RecyclerView 引用。
            super.attachToRecyclerView(recyclerView);
        } catch (Throwable ignored) {
        }
        // The reference is stored even if the attach above threw, so the other methods see a
        // non-null recyclerView from this point on.
        this.recyclerView = recyclerView;
    }

    // --- 辅助方法 ---

    /**
     * 获取 RecyclerView 的总可用空间，考虑到填充
     */
    public final int getContainerSpace(final OrientationHelper helper) {
        // A null helper yields 0 space, which makes every item count as not small.
        if (helper == null) {
            return 0;
        }
        int padding = 0;
        // Padding is only added once attached; otherwise only the inner space is returned.
        if (this.recyclerView != null) {
            padding = helper.getStartAfterPadding() + helper.getEndPadding();
        }
        return helper.getTotalSpace() + padding;
    }

    @Nullable
    @Override
    public int[] calculateDistanceToFinalSnap(
            @NonNull final RecyclerView.LayoutManager layoutManager,
            @NonNull final View targetView) {

        // out[0] is the x scroll and out[1] is the y scroll; an axis the layout manager cannot
        // scroll stays 0.
        final int[] out = new int[2];

        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToCenter(targetView, getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToCenter(targetView, getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }

        return out;
    }

    @Nullable
    @Override
    public RecyclerView.SmoothScroller createScroller(@NonNull final RecyclerView.LayoutManager layoutManager) {
        // A null scroller means no animated snap is made.
        if (this.recyclerView == null || !(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        }
        return new LinearSmoothScroller(this.recyclerView.getContext()) {
            @Override
            public void onTargetFound(@NonNull final View targetView, @NonNull final RecyclerView.State state, @NonNull final Action action) {
                // This uses the attached RecyclerView's current layout manager, not the one passed
                // to createScroller.
                if (CenterSnapHelper.this.recyclerView == null || CenterSnapHelper.this.recyclerView.getLayoutManager() == null) {
                    return;
                }
                final int[] snapDistances = calculateDistanceToFinalSnap(CenterSnapHelper.this.recyclerView.getLayoutManager(), targetView);
                final int dx = snapDistances[0];
                final int dy = snapDistances[1];
                // The duration comes from the larger of the two axis distances.
                final int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
                // A zero duration leaves the action unchanged.
                if (time > 0) {
                    action.update(dx, dy, time, mDecelerateInterpolator);
                }
            }

            @Override
            public float calculateSpeedPerPixel(@NonNull final DisplayMetrics displayMetrics) {
                // This is 25 ms per inch. At 420 dpi, a 1000 px scroll takes ceil(1000 × 25 / 420)
                // = 60 ms.
                return 25f / displayMetrics.densityDpi;
            }

            @Override
            public int calculateTimeForScrolling(final int dx) {
                // Each scroll segment is capped at 100 ms, so long snaps finish quickly.
                return Math.min(100, super.calculateTimeForScrolling(dx));
            }
        };
    }

    /**
     * 计算从匹配项中心到 RecyclerView 可见区域中心的距离
     *
     * @param view   视图
     * @param helper 方向助手
     * @return 距离
     */
    public int distanceToCenter(
            @NonNull final View view,
            final OrientationHelper helper) {
        // Returns 0 when not attached or when there are fewer than two items, so no snap offset is
        // produced.
        if (this.recyclerView == null || this.recyclerView.getLayoutManager() == null || this.recyclerView.getLayoutManager().getItemCount() <= 1) {
            return 0; // 0 regardless
        }
        // A positive result means the view's center lies past the alignment center, and it is used
        // directly as the scroll amount. Unlike getChildClosestToCenter, this sizes the layout
        // from this view's own measurement.
        final int viewCenter = helper.getDecoratedStart(view) + (helper.getDecoratedMeasurement(view) / 2);
        final int itemMeasurement = helper.getDecoratedMeasurement(view);
        final int containerSpace = getContainerSpace(helper);
        final boolean areItemsSmall = itemMeasurement < (containerSpace / 2);
        final int itemsPerSpace = itemMeasurement > 0 ? containerSpace / itemMeasurement : 0;
        final int totalMargins = itemMeasurement - (helper.getDecoratedEnd(view) - helper.getDecoratedStart(view));
        final int recyclerViewCenter;
        if (areItemsSmall) {
            final int startPadding = helper.getStartAfterPadding();
            final int totalItemsSpace = (itemsPerSpace * itemMeasurement) + totalMargins;
            final int remainingSpace = helper.getTotalSpace() - totalItemsSpace;
            recyclerViewCenter = startPadding + (remainingSpace / 2) + (itemMeasurement / 2);
        } else {
            recyclerViewCenter = helper.getStartAfterPadding() + (helper.getTotalSpace() / 2);
        }
        return viewCenter - recyclerViewCenter;
    }

    @Nullable
    @Override
    @SuppressLint("UnknownNullness")
    public View findSnapView(final RecyclerView.LayoutManager layoutManager) {
        // Vertical is checked first, so a layout manager that scrolls both ways is treated as
        // vertical.
        if (layoutManager.canScrollVertically()) {
            return getChildClosestToCenter(
                    layoutManager, getVerticalHelper(layoutManager));
        } else if (layoutManager.canScrollHorizontally()) {
            return getChildClosestToCenter(
                    layoutManager, getHorizontalHelper(layoutManager));
        }
        return null;
    }

    @Override
    @SuppressLint("UnknownNullness")
    public int findTargetSnapPosition(
            final RecyclerView.LayoutManager layoutManager, final int velocityX, final int velocityY) {

        final int itemCount = layoutManager.getItemCount();
        if (itemCount == 0) {
            // An empty adapter has no position to target.
            return RecyclerView.NO_POSITION;
        }

        // Vertical takes precedence, matching findSnapView.
        final OrientationHelper helper =
                layoutManager.canScrollVertically()
                        ? getVerticalHelper(layoutManager)
                        : layoutManager.canScrollHorizontally()
                                ? getHorizontalHelper(layoutManager)
                                : null;

        if (helper == null) {
            return RecyclerView.NO_POSITION;
        }

        // 找到最接近中心的 View
        View closestChild = null;
        View forwardDirection = null;
        View backwardDirection = null;
        int minForwardDistance = Integer.MAX_VALUE;
        // Backward candidates have distance ≤ 0, and the largest such value is nearest the center
        // from before, hence the start at MIN_VALUE.
        int minBackwardDistance = Integer.MIN_VALUE;

        final int childCount = layoutManager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = layoutManager.getChildAt(i);
            if (child == null) {
                continue;
            }

            final int distance = distanceToCenter(child, helper);

            // 找到中心之前最近的 view
            if (distance <= 0 && distance > minBackwardDistance) {
                minBackwardDistance = distance;
                backwardDirection = child;
            }

            // 查找中心之后最近的 view
            if (distance >= 0 && distance < minForwardDistance) {
                minForwardDistance = distance;
                forwardDirection = child;
            }
        }

        // Unlike the helper choice above, the fling direction reads velocityX first whenever
        // horizontal scrolling is possible.
        final boolean isForward =
                layoutManager.canScrollHorizontally() ? velocityX > 0 : velocityY > 0;

        // A candidate on the fling side is returned as is, with no extra step. A child sitting
        // exactly on center is therefore its own target.
        if (isForward && forwardDirection != null) {
            return layoutManager.getPosition(forwardDirection);
        } else if (!isForward && backwardDirection != null) {
            return layoutManager.getPosition(backwardDirection);
        } else {
            // 滑动方向上没有候选时，取另一侧最近的 view
            closestChild = forwardDirection != null ? forwardDirection : backwardDirection;
        }

        if (closestChild != null) {
            int currentPosition = layoutManager.getPosition(closestChild);
            final int myItemCount = layoutManager.getItemCount();

            // 从 RecyclerView 获取最后一个项的方向向量
            boolean isReverse = false;
            if (layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider) {
                final RecyclerView.SmoothScroller.ScrollVectorProvider provider = (RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager;
                // This gets the scroll direction toward the last item; a negative component is
                // taken to mean the layout is reversed.
                final PointF vectorForEnd = provider.computeScrollVectorForPosition(myItemCount - 1);
                if (vectorForEnd != null) {
                    isReverse = vectorForEnd.x < 0 || vectorForEnd.y < 0;
                }
            }

            // 根据方向逻辑确定目标位置。
            final boolean moveBackward = isReverse == isForward;
            final int offset = moveBackward ? -1 : 1;

            int targetPosition = currentPosition + offset;

            // 安全检查：确保目标位置在适配器的有效范围内。
            if (targetPosition >= 0 && targetPosition < itemCount) {

                return targetPosition;
            } else {

                return RecyclerView.NO_POSITION;
            }
        }

        return RecyclerView.NO_POSITION;
    }
    // --- 懒加载方向助手 ---

    /**
     * 获取 (或创建) 水平方向帮助程序。
     *
     * @param layoutManager 布局管理器
     */
    @NonNull
    public OrientationHelper getHorizontalHelper(
            @NonNull final RecyclerView.LayoutManager layoutManager) {
        // The cached helper is rebuilt whenever the layout manager changes, so it always measures
        // the current one.
        if (this.horizontalHelper == null || this.horizontalHelper.getLayoutManager() != layoutManager) {
            this.horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return this.horizontalHelper;
    }

    /**
     * 获取（或创建）垂直方向帮助程序。
     *
     * @param layoutManager 布局管理器
     */
    @NonNull
    public OrientationHelper getVerticalHelper(
            @NonNull final RecyclerView.LayoutManager layoutManager) {
        if (this.verticalHelper == null || this.verticalHelper.getLayoutManager() != layoutManager) {
            this.verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return this.verticalHelper;
    }
}
