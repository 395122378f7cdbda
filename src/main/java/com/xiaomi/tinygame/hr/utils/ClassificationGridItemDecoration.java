/*
 * Sets per-item offsets for a RecyclerView laid out by a GridLayoutManager, so the items of a row
 * get equal gaps between them and no side offset at the row's outer edges. Every handled item gets
 * the same top gap, and items that span the whole row get no side offsets. Other layouts, views
 * without an adapter position, and view types that CommExtensionsKt.isSDKItemType accepts keep the
 * base default of zero offsets. Side offsets are recomputed on each call from the list's current
 * inner width.
 */
package com.xiaomi.tinygame.hr.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log.TinyGameLog;

import com.blankj.utilcode.util.Utils;
import com.xiaomi.tinygame.base.R;
import com.xiaomi.tinygame.base.utils.CommExtensionsKt;
import com.xiaomi.tinygame.environment.EnvironmentManager;

public final class ClassificationGridItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Used as the width of one item, not as a gap: the gap is whatever row width remains once the
     * items are placed.
     */
    public final int columnSpacing = Utils.getApp().getResources().getDimensionPixelOffset(R.dimen.view_dimen_84dp);
    public final int topSpacing;

    public ClassificationGridItemDecoration() {
        // Applied as the top offset of every handled item, including items in the first row.
        this.topSpacing = Utils.getApp().getResources().getDimensionPixelOffset(R.dimen.view_dimen_16dp);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public final void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state) {
        if (!(recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
            super.getItemOffsets(rect, view, recyclerView, state);
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
        GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
        if (spanSizeLookup == null) {
            super.getItemOffsets(rect, view, recyclerView, state);
            return;
        }
        int spanCount = gridLayoutManager.getSpanCount();
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        // -1 is RecyclerView.NO_POSITION: the view has no adapter position, so its span cannot be
        // looked up.
        if (childAdapterPosition == -1) {
            super.getItemOffsets(rect, view, recyclerView, state);
            return;
        }
        RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(view);
        if (childViewHolder == null) {
            super.getItemOffsets(rect, view, recyclerView, state);
        } else if (CommExtensionsKt.isSDKItemType(childViewHolder.getItemViewType())) {
            super.getItemOffsets(rect, view, recyclerView, state);
        } else {
            int spanSize = spanSizeLookup.getSpanSize(childAdapterPosition);
            rect.top = this.topSpacing;
            // An item that fills every span is alone in its row and has no neighbour to share a
            // gap with.
            if (spanSize == spanCount) {
                rect.left = 0;
                rect.right = 0;
                return;
            }
            int measuredWidth = (recyclerView.getMeasuredWidth() - recyclerView.getPaddingStart()) - recyclerView.getPaddingEnd();
            int itemsPerRow = spanCount / spanSize;
            int spacing = this.columnSpacing;
            // Gap between items: free row width left after the items, shared by the gaps
            if (spacing <= 0 || itemsPerRow <= 1) {
                spacing = 0;
            } else {
                // E.g. inner width 1000, item width 200 and 4 per row give (1000 − 800) / 3 = 66.
                // A negative remainder, where the items are wider than the row, is clamped to 0.
                spacing = Math.max((measuredWidth - (spacing * itemsPerRow)) / (itemsPerRow - 1), 0);
            }
            // Dividing by spanSize turns the span index into the item's column number within its
            // row.
            int spanIndex = spanSizeLookup.getSpanIndex(childAdapterPosition, spanCount) / spanSize;
            // Each item gives up about spacing·(n−1)/n in total, so all cells keep equal width.
            // With spacing 66 and 4 per row, columns 0 to 3 get left/right 0/50, 16/33, 33/17 and
            // 49/0. Each neighbouring right+left pair sums to exactly 66, and the outer edges stay
            // 0.
            rect.left = (spanIndex * spacing) / itemsPerRow;
            rect.right = spacing - ((spacing * (spanIndex + 1)) / itemsPerRow);
            EnvironmentManager environmentManager = EnvironmentManager.INSTANCE;
            if (environmentManager.isDebugEnabled()) {
                TinyGameLog.debug("ClassificationGridItemDecoration", "current position:" + childAdapterPosition + "item count in row:" + itemsPerRow + ",column index:" + spanIndex + ",vertical spacing:" + spacing + ",left:" + rect.left + ",right:" + rect.right);
            }
        }
    }
}
