/*
 * Sets grid item offsets so that items sharing a row are spread evenly across the RecyclerView's
 * inner width. Each grid item, apart from the skipped cases, gets a fixed top offset. Full-width
 * items get no side offsets. Narrower items share the leftover width between the columns.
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

/**
 * 本类用于计算GridLayoutManager中item的上边距及左右间距，使同一行的item均匀分布。
 */
public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * 默认的上边距
     */
    public final int topOffset;

    /**
     * 计算列间距时每个item所占的宽度
     */
    public final int minColumnSpacing;

    public GridSpacingItemDecoration() {
        // Both sizes are read once, from the application's resources, when the decoration is
        // built.
        topOffset = Utils.getApp().getResources().getDimensionPixelOffset(R.dimen.view_dimen_12dp);
        minColumnSpacing = Utils.getApp().getResources().getDimensionPixelOffset(R.dimen.view_dimen_80dp);
    }

    @Override
    public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {

        // Any layout other than a grid falls back to the base RecyclerView behaviour, which leaves
        // all four offsets at zero.
        if (!(parent.getLayoutManager() instanceof GridLayoutManager)) {
            super.getItemOffsets(outRect, view, parent, state);
            return;
        }

        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();
        if (spanSizeLookup == null) {
            super.getItemOffsets(outRect, view, parent, state);
            return;
        }

        int totalSpans = layoutManager.getSpanCount();
        int currentPosition = parent.getChildAdapterPosition(view);
        // A view that is being removed or is not yet bound has no adapter position, so it gets the
        // default offsets.
        if (currentPosition == RecyclerView.NO_POSITION) {
            super.getItemOffsets(outRect, view, parent, state);
            return;
        }

        RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
        if (viewHolder == null) {
            super.getItemOffsets(outRect, view, parent, state);
            return;
        }
        // SDK类型的item不处理
        if (CommExtensionsKt.isSDKItemType(viewHolder.getItemViewType())) {
            super.getItemOffsets(outRect, view, parent, state);
            return;
        }

        int currentSpanSize = spanSizeLookup.getSpanSize(currentPosition);
        // The top offset is set before the full-width check, so full-width items also get it.
        outRect.top = topOffset;
        // 占满整行的item不需要左右间距
        if (currentSpanSize == totalSpans) {
            outRect.left = 0;
            outRect.right = 0;
            return;
        }
        // 可用宽度需去除RecyclerView的左右内边距
        int totalSpace = parent.getMeasuredWidth() - parent.getPaddingStart() - parent.getPaddingEnd();
        // Integer division gives how many items of this span size fit in a row. With 4 spans and a
        // span size of 2, two items fit in a row.
        int itemCountByRow = totalSpans / currentSpanSize;
        // minColumnSpacing is reserved as each item's width, and whatever width is left is split
        // over the gaps. With a width of 300, minColumnSpacing of 80 and 3 items in a row, the gap
        // is (300 - 240) / 2 = 30. If the items do not fit, the result is clamped to 0.
        int verticalSpacing = minColumnSpacing <= 0 || itemCountByRow <= 1 ?
                0 : Math.max((totalSpace - minColumnSpacing * itemCountByRow) / (itemCountByRow - 1), 0);
        // 列位置，从0开始
        int columnIndex = spanSizeLookup.getSpanIndex(currentPosition, totalSpans) / currentSpanSize;
        if (EnvironmentManager.INSTANCE.isDebugEnabled()) {
            TinyGameLog.debug("SearchNavigationItemDecoration", "current position:" + currentPosition + "item count in row:" + itemCountByRow
                    + ",column index:" + columnIndex + ",vertical spacing:" + verticalSpacing);
        }
        // 按列位置分配左右间距
        outRect.left = columnIndex * verticalSpacing / itemCountByRow;
        // Each item gives up gap * (n - 1) / n of width, split by column. In the example above,
        // the three columns get left/right offsets of 0/20, 10/10 and 20/0, so each gap between
        // neighbours adds up to 30.
        outRect.right = verticalSpacing - (columnIndex + 1) * verticalSpacing / itemCountByRow;
    }
}
