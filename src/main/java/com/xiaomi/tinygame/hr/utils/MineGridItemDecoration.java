/*
 * Gives the grid items of a RecyclerView equal gaps between columns and a fixed top gap, with no
 * side offset at the row's outer edges. Only a GridLayoutManager with a span-size lookup is
 * handled. Other layouts, views with no adapter position, and view types that
 * CommExtensionsKt.isSDKItemType accepts get the base default of zero offsets. Full-width items
 * get only the top gap, and gaps are recomputed on every call from the list's current inner width.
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

public final class MineGridItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Used as one item's width in the gap formula below, not as a gap itself.
     */
    public final int columnSpacing = Utils.getApp().getResources().getDimensionPixelOffset(R.dimen.view_dimen_80dp);
    public final int topSpacing;

    public MineGridItemDecoration() {
        // Top offset given to every handled item, including those in the first row.
        this.topSpacing = Utils.getApp().getResources().getDimensionPixelOffset(R.dimen.view_dimen_12dp);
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
        // NO_POSITION (-1): without an adapter position the span lookup cannot run.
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
            // A full-row item has no neighbours to share a gap with, so it keeps only its top gap.
            if (spanSize == spanCount) {
                rect.left = 0;
                rect.right = 0;
                return;
            }
            int measuredWidth = (recyclerView.getMeasuredWidth() - recyclerView.getPaddingStart()) - recyclerView.getPaddingEnd();
            // Floor division gives the items per row, e.g. spanCount 6 with spanSize 2 gives 3.
            int itemsPerRow = spanCount / spanSize;
            int spacing = this.columnSpacing;
            // Gap between items: free row width left after the items, shared by the gaps
            if (spacing <= 0 || itemsPerRow == 1) {
                spacing = 0;
            } else {
                // E.g. inner width 900, item width 240 and 3 per row give (900 − 720) / 2 = 90; a
                // negative result is clamped to 0.
                spacing = Math.max((measuredWidth - (spacing * itemsPerRow)) / (itemsPerRow - 1), 0);
            }
            // Converts a span index into a column number, e.g. span 4 with spanSize 2 is column 2.
            int spanIndex = spanSizeLookup.getSpanIndex(childAdapterPosition, spanCount) / spanSize;
            EnvironmentManager environmentManager = EnvironmentManager.INSTANCE;
            if (environmentManager.isDebugEnabled()) {
                TinyGameLog.debug("MineGridItemDecoration", "current position:" + childAdapterPosition + "item count in row:" + itemsPerRow + ",column index:" + spanIndex + ",vertical spacing:" + spacing);
            }
            // With spacing 90 and 3 per row, columns 0, 1 and 2 get left/right 0/60, 30/30 and
            // 60/0. Each inner gap is therefore exactly 90, and the outer edges get no offset.
            rect.left = (spanIndex * spacing) / itemsPerRow;
            rect.right = spacing - ((spacing * (spanIndex + 1)) / itemsPerRow);
        }
    }
}
