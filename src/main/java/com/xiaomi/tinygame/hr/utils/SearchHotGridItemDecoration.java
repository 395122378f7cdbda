/*
 * Gives the grid items of a RecyclerView a caller-chosen top gap. When a column value is set, it
 * also gives equal gaps between the items of a row, with no offset at the row's outer edges. Only
 * a GridLayoutManager with a span-size lookup is handled. Other layouts, views without an adapter
 * position, and view types that CommExtensionsKt.isSDKItemType accepts keep the base default of
 * zero offsets. Both values are fixed at construction.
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

public final class SearchHotGridItemDecoration extends RecyclerView.ItemDecoration {
    public final int topSpacing;
    public final int columnSpacing;

    /**
     * A negative top selects a 20dp default, while zero is kept and means no top gap; a negative
     * column is clamped to 0.
     */
    public SearchHotGridItemDecoration(int top, int column) {
        if (top < 0) {
            top = Utils.getApp().getResources().getDimensionPixelOffset(R.dimen.view_dimen_20dp);
        }
        this.topSpacing = top;
        // Acts as one item's width in the gap formula; 0 turns horizontal offsets off entirely.
        this.columnSpacing = Math.max(column, 0);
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
            // Side offsets are set only for items that share a row, and only when a column value
            // was given; otherwise both sides are zeroed below.
            if (spanSize != spanCount && this.columnSpacing > 0) {
                int measuredWidth = (recyclerView.getMeasuredWidth() - recyclerView.getPaddingStart()) - recyclerView.getPaddingEnd();
                int itemsPerRow = spanCount / spanSize;
                int spacing = this.columnSpacing;
                // Gap between items: free row width left after the items, shared by the gaps
                if (spacing <= 0 || itemsPerRow <= 1) {
                    spacing = 0;
                } else {
                    // E.g. inner width 700, column 300 and 2 per row give (700 − 600) / 1 = 100; a
                    // negative remainder is clamped to 0.
                    spacing = Math.max((measuredWidth - (spacing * itemsPerRow)) / (itemsPerRow - 1), 0);
                }
                // Dividing the span index by spanSize gives the item's column number in its row.
                int spanIndex = spanSizeLookup.getSpanIndex(childAdapterPosition, spanCount) / spanSize;
                // With spacing 100 and 2 per row, column 0 gets 0/50 and column 1 gets 50/0, which
                // makes one 100 px gap and leaves no offset at the outer edges.
                rect.left = (spanIndex * spacing) / itemsPerRow;
                rect.right = spacing - ((spacing * (spanIndex + 1)) / itemsPerRow);
                EnvironmentManager environmentManager = EnvironmentManager.INSTANCE;
                if (environmentManager.isDebugEnabled()) {
                    TinyGameLog.debug("SearchHotGridItemDecoration", "current position:" + childAdapterPosition + "item count in row:" + itemsPerRow + ",column index:" + spanIndex + ",vertical spacing:" + spacing + ",left:" + rect.left + ",right:" + rect.right);
                }
            } else {
                rect.left = 0;
                rect.right = 0;
            }
        }
    }
}
