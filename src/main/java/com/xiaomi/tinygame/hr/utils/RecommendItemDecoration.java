/*
 * Spaces the items of a recommendation list laid out by a GridLayoutManager and fed by a
 * FastBinderAdapter, choosing gaps by the entity class behind each item's view type. The
 * constructor reads the screen size type from DeviceInfo2 once and fills the per-class maps.
 * getItemOffsets matches an item's view type against the adapter's type for each class, picks a
 * large or small top gap, and splits the column gap across the row through computeColumnSpacing.
 * Full-width items, items of an unlisted class and single-item rows get no side offsets. Other
 * layouts, other adapters, positionless views and view types that CommExtensionsKt.isSDKItemType
 * accepts keep zero offsets.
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
import com.xiaomi.tinygame.base.base.adapter.FastBinderAdapter;
import com.xiaomi.tinygame.base.utils.CommExtensionsKt;
import com.xiaomi.tinygame.base.utils.DeviceInfo2;
import com.xiaomi.tinygame.environment.EnvironmentManager;
import com.xiaomi.tinygame.hr.entities.GridGame;
import com.xiaomi.tinygame.hr.entities.GridVideo;
import com.xiaomi.tinygame.hr.entities.Ranking;
import com.xiaomi.tinygame.hr.entities.RcommBanner;
import com.xiaomi.tinygame.hr.entities.RcommZennoRio;
import com.xiaomi.tinygame.hr.entities.RcommMenu;
import com.xiaomi.tinygame.hr.entities.SquareVideo;
import com.xiaomi.tinygame.hr.entities.ThreeGame;
import com.xiaomi.tinygame.hr.entities.Title;
import com.xiaomi.tinygame.hr.entities.TopicCard;

import java.util.HashMap;

public final class RecommendItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Fixed gap in pixels, used for a class only when spacingByClass has no width for it.
     */
    public final HashMap<Class<?>, Integer> fallbackSpacingByClass = new HashMap<>();
    /**
     * Item width in pixels for each entity class; computeColumnSpacing turns it into the gap that
     * remains once a row's items are placed.
     */
    public final HashMap<Class<?>, Integer> spacingByClass = new HashMap<>();
    public final HashMap<Class<?>, Integer> topSpacingByClass;
    /**
     * Small and large top gaps; getItemOffsets chooses between them for each item.
     */
    public final int topSpacing = dimenToPixels(R.dimen.view_dimen_12dp);
    public final int topSpacingLarge = dimenToPixels(R.dimen.view_dimen_32dp);

    public RecommendItemDecoration() {
        HashMap<Class<?>, Integer> hashMap = new HashMap<>();
        this.topSpacingByClass = hashMap;
        int dimenToPixels = dimenToPixels(R.dimen.view_dimen_20dp);
        hashMap.put(Ranking.class, Integer.valueOf(dimenToPixels));
        hashMap.put(TopicCard.class, Integer.valueOf(dimenToPixels));
        hashMap.put(RcommZennoRio.class, Integer.valueOf(dimenToPixels));
        hashMap.put(RcommBanner.class, Integer.valueOf(dimenToPixels));
        // Read only once, when the decoration is built; the maps are not refilled afterwards.
        int screenSizeType = DeviceInfo2.getScreenSizeType();
        // Type 2 and any type other than 1 produce the same entries. In both, GridVideo uses a
        // fixed 12dp gap and SquareVideo has no entry, so SquareVideo's gap is 0.
        if (screenSizeType == 2) {
            this.spacingByClass.put(GridGame.class, Integer.valueOf(dimenToPixels(R.dimen.view_dimen_84dp)));
            this.fallbackSpacingByClass.put(GridVideo.class, Integer.valueOf(dimenToPixels(R.dimen.view_dimen_12dp)));
            this.spacingByClass.put(ThreeGame.class, Integer.valueOf(dimenToPixels(R.dimen.view_dimen_112dp)));
            this.spacingByClass.put(RcommMenu.class, Integer.valueOf(dimenToPixels(R.dimen.view_dimen_75dp)));
        } else if (screenSizeType == 1) {
            this.spacingByClass.put(GridGame.class, Integer.valueOf(dimenToPixels(R.dimen.view_dimen_84dp)));
            this.spacingByClass.put(GridVideo.class, Integer.valueOf(dimenToPixels(R.dimen.view_dimen_178dp)));
            this.spacingByClass.put(ThreeGame.class, Integer.valueOf(dimenToPixels(R.dimen.view_dimen_112dp)));
            this.spacingByClass.put(RcommMenu.class, Integer.valueOf(dimenToPixels(R.dimen.view_dimen_75dp)));
            this.fallbackSpacingByClass.put(SquareVideo.class, Integer.valueOf(dimenToPixels(R.dimen.view_dimen_12dp)));
        } else {
            this.spacingByClass.put(GridGame.class, Integer.valueOf(dimenToPixels(R.dimen.view_dimen_84dp)));
            this.fallbackSpacingByClass.put(GridVideo.class, Integer.valueOf(dimenToPixels(R.dimen.view_dimen_12dp)));
            this.spacingByClass.put(ThreeGame.class, Integer.valueOf(dimenToPixels(R.dimen.view_dimen_112dp)));
            this.spacingByClass.put(RcommMenu.class, Integer.valueOf(dimenToPixels(R.dimen.view_dimen_75dp)));
        }
    }

    // Items with a known width share the free row width as gaps; others use a fixed fallback gap
    public final int computeColumnSpacing(Class<?> cls, int availableWidth, int itemsPerRow) {
        // A missing or zero width sends the class to the fallback map instead.
        Integer width = this.spacingByClass.get(cls);
        int defaultSpacing = 0;
        int itemWidth = width == null ? 0 : width.intValue();
        if (itemWidth == 0) {
            Integer fallback = this.fallbackSpacingByClass.get(cls);
            // A class found in neither map gets 0, so its items get no side offsets.
            return fallback != null ? fallback.intValue() : defaultSpacing;
        }
        // E.g. available width 1000, item width 250 and 3 per row give (1000 − 750) / 2 = 125. A
        // one-item row gets 0, and a negative remainder is clamped to 0.
        return itemsPerRow <= 1 ? 0 : Math.max((availableWidth - (itemWidth * itemsPerRow)) / (itemsPerRow - 1), 0);
    }

    /**
     * Converts a dimension resource to whole pixels with the application's resources;
     * getDimensionPixelOffset truncates rather than rounds.
     */
    public final int dimenToPixels(int dimenRes) {
        return Utils.getApp().getResources().getDimensionPixelOffset(dimenRes);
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
        } else if (!(recyclerView.getAdapter() instanceof FastBinderAdapter)) {
            super.getItemOffsets(rect, view, recyclerView, state);
        } else {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            FastBinderAdapter fastBinderAdapter = (FastBinderAdapter) adapter;
            int spanCount = gridLayoutManager.getSpanCount();
            int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
            // NO_POSITION (-1): the view has no adapter position to look up.
            if (childAdapterPosition == -1) {
                super.getItemOffsets(rect, view, recyclerView, state);
                return;
            }
            RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(view);
            if (childViewHolder == null) {
                super.getItemOffsets(rect, view, recyclerView, state);
                return;
            }
            int itemViewType = childViewHolder.getItemViewType();
            // View types accepted by isSDKItemType keep the default zero offsets.
            if (CommExtensionsKt.isSDKItemType(itemViewType)) {
                super.getItemOffsets(rect, view, recyclerView, state);
                return;
            }
            int spanSize = spanSizeLookup.getSpanSize(childAdapterPosition);
            // Position 0 always gets the small top gap. Further down, Ranking, TopicCard,
            // RcommZennoRio, RcommBanner, Title and RcommMenu items get the large gap and all
            // others the small one.
            rect.top = ((childAdapterPosition > 0) && ((itemViewType == fastBinderAdapter.getItemTypeByClazz(Ranking.class) || itemViewType == fastBinderAdapter.getItemTypeByClazz(TopicCard.class) || itemViewType == fastBinderAdapter.getItemTypeByClazz(RcommZennoRio.class) || itemViewType == fastBinderAdapter.getItemTypeByClazz(RcommBanner.class) || itemViewType == fastBinderAdapter.getItemTypeByClazz(Title.class)) || itemViewType == fastBinderAdapter.getItemTypeByClazz(RcommMenu.class))) ? this.topSpacingLarge : this.topSpacing;
            // Full-width items keep their top gap but get no side offsets.
            if (spanSize == spanCount) {
                rect.left = 0;
                rect.right = 0;
                return;
            }
            // Inner width of the list, inside its horizontal padding; the item widths and gaps are
            // fitted to this.
            int measuredWidth = (recyclerView.getMeasuredWidth() - recyclerView.getPaddingStart()) - recyclerView.getPaddingEnd();
            // Floor division, e.g. spanCount 4 with spanSize 2 gives 2 items per row.
            int itemsPerRow = spanCount / spanSize;
            // Compares the view type with the adapter's type for GridGame, GridVideo, ThreeGame,
            // RcommMenu and SquareVideo, in that order. The first match picks the class passed to
            // computeColumnSpacing, and no match gives 0.
            int spacing = itemViewType == fastBinderAdapter.getItemTypeByClazz(GridGame.class) ? computeColumnSpacing(GridGame.class, measuredWidth, itemsPerRow) : itemViewType == fastBinderAdapter.getItemTypeByClazz(GridVideo.class) ? computeColumnSpacing(GridVideo.class, measuredWidth, itemsPerRow) : itemViewType == fastBinderAdapter.getItemTypeByClazz(ThreeGame.class) ? computeColumnSpacing(ThreeGame.class, measuredWidth, itemsPerRow) : itemViewType == fastBinderAdapter.getItemTypeByClazz(RcommMenu.class) ? computeColumnSpacing(RcommMenu.class, measuredWidth, itemsPerRow) : itemViewType == fastBinderAdapter.getItemTypeByClazz(SquareVideo.class) ? computeColumnSpacing(SquareVideo.class, measuredWidth, itemsPerRow) : 0;
            // Column of the item within its row, e.g. span index 2 with spanSize 2 is column 1.
            int spanIndex = spanSizeLookup.getSpanIndex(childAdapterPosition, spanCount) / spanSize;
            EnvironmentManager environmentManager = EnvironmentManager.INSTANCE;
            // The diagnostic string is built only when debugging is enabled, so normal layout
            // passes skip this work.
            if (environmentManager.isDebugEnabled()) {
                StringBuilder builder = new StringBuilder("current rv width:");
                builder.append(recyclerView.getWidth());
                builder.append("，paddingStart:");
                builder.append(recyclerView.getPaddingStart());
                builder.append(",paddingEnd:");
                builder.append(recyclerView.getPaddingEnd());
                builder.append(". position:");
                builder.append(childAdapterPosition);
                builder.append(", item count in row:");
                builder.append(itemsPerRow);
                builder.append(",column index:");
                builder.append(spanIndex);
                builder.append(",vertical spacing:");
                builder.append(spacing);
                TinyGameLog.debug("RecommendItemDecoration", builder.toString());
            }
            // With spacing 125 and 3 per row, columns 0, 1 and 2 get left/right 0/84, 41/42 and
            // 83/0, so each inner gap is exactly 125 and the outer edges stay 0. A fixed fallback
            // gap splits the same way: 36 px over 2 per row gives 0/18 and 18/0.
            rect.left = (spanIndex * spacing) / itemsPerRow;
            rect.right = spacing - ((spacing * (spanIndex + 1)) / itemsPerRow);
        }
    }
}
