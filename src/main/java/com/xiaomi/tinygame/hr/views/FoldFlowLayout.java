/*
 * Lays out adapter-built views left to right in rows and starts a new row when the current one is
 * full. The number of rows is capped by maxCollapseRows or maxExpandRows, depending on expanded.
 * rebuildChildren fills the group from a FoldFlowAdapter: first an expand view, then a collapse
 * view, then one view per item. Every data change the adapter reports runs rebuildChildren again
 * through dataSetObserver. onMeasure decides which items fit, records their child indexes in
 * visiblePositions and sets overflowed. onLayout repeats the same row arithmetic for those items
 * only, reports each placed item to the expose listener, and then places or hides the expand and
 * collapse views.
 */
package com.xiaomi.tinygame.hr.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xiaomi.tinygame.hr.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class FoldFlowLayout extends ViewGroup {


    /**
     * Source of the children; change it through setAdapter so the data observer moves to the new
     * adapter.
     */
    public FoldFlowAdapter<?> adapter;

    /**
     * Decides which row limit onMeasure and onLayout use and which button onLayout may show; set
     * it through setExpand so a new layout pass is requested.
     */
    public boolean expanded = false;
    public int maxCollapseRows = 1;
    public int maxExpandRows = 3;

    /**
     * Pixel gaps between items in a row and between rows; the attrs constructor reads them from
     * XML and falls back to 20.
     */
    public int horizontalSpacing = 20;
    public int verticalSpacing = 20;

    /**
     * Holds child indexes, not adapter positions; the two buttons are children 0 and 1, so an
     * item's index is its adapter position plus two. onMeasure fills it and onLayout reads it, so
     * layout depends on the latest measure pass.
     */
    public final HashSet<Integer> visiblePositions = new HashSet<>();

    /**
     * Tag key that marks the two buttons: 0 for the expand view and 1 for the collapse view. Item
     * views have no such tag and read as -1.
     */
    private static final int defaultIndex = R.id.tag_fold_flow_state;

    public FoldFlowLayout(Context context) {
        this(context, null);
    }

    public FoldFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The one-argument constructor passes null here, so layouts created in code keep the field
        // defaults.
        if (attrs == null) {
            return;
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FoldFlowLayout);
        maxCollapseRows = ta.getInt(R.styleable.FoldFlowLayout_ffl_maxCollapseRows, 1);
        maxExpandRows = ta.getInt(R.styleable.FoldFlowLayout_ffl_maxExpandRows, 3);

        horizontalSpacing = ta.getDimensionPixelOffset(R.styleable.FoldFlowLayout_ffl_horizontalSpacing, 20);
        verticalSpacing = ta.getDimensionPixelOffset(R.styleable.FoldFlowLayout_ffl_verticalSpacing, 20);
        ta.recycle();
    }

    /**
     * Returns -1 for a null view or a missing tag, so -1 means "no value". A tag stored under
     * index that is not an Integer makes the cast throw ClassCastException.
     */
    public final int getIntTag(View view, int index) {
        if (view == null) {
            return -1;
        }
        Object tmp = view.getTag(index);
        if (tmp == null) {
            return -1;
        }
        return (int) tmp;
    }

    public final int getViewState(View view) {
        return getIntTag(view, defaultIndex);
    }

    /**
     * Counts margins only for MarginLayoutParams. Views added by rebuildChildren get plain
     * LayoutParams, so they count 0 here and in getVerticalMargin.
     */
    public final int getHorizontalMargin(View view) {
        LayoutParams params = view.getLayoutParams();
        if (params instanceof MarginLayoutParams) {
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) params;
            return marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
        }
        return 0;
    }

    public final int getVerticalMargin(View view) {
        LayoutParams params = view.getLayoutParams();
        if (params instanceof MarginLayoutParams) {
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) params;
            return marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
        }
        return 0;
    }

    /**
     * lineWidth is passed as heightUsed with widthUsed 0, so a child may use the full width and
     * only the height above it is taken off. Children without MarginLayoutParams ignore it and are
     * measured by measureChild.
     */
    public final void measureItem(View view, int widthMeasureSpec, int heightMeasureSpec, int lineWidth) {
        LayoutParams params = view.getLayoutParams();
        if (params instanceof MarginLayoutParams) {
            measureChildWithMargins(view, widthMeasureSpec, 0, heightMeasureSpec, lineWidth);
        } else {
            measureChild(view, widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Drops every child and recreates all of them from the adapter in a fixed order: expand view
     * at index 0, collapse view at index 1, then the items in adapter order. A null adapter leaves
     * the layout empty.
     */
    public final void rebuildChildren() {
        removeAllViews();
        FoldFlowAdapter<?> currentAdapter = adapter;
        if (currentAdapter == null) {
            return;
        }
        // expandView
        View expandView = currentAdapter.onCreateExpandView(this);
        expandView.setTag(defaultIndex, 0);
        expandView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A custom listener replaces the default toggle, so it has to call setExpand
                // itself if the layout should open.
                if (expandClickListener != null) {
                    expandClickListener.onClick(view);
                } else {
                    setExpand(true);
                }
            }
        });

        // collapseView
        View collapseView = currentAdapter.onCreateCollapseView(this);
        // State tag 1 lets onLayout show this view only while expanded.
        collapseView.setTag(defaultIndex, 1);
        collapseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (collapseClickListener != null) {
                    collapseClickListener.onClick(view);
                } else {
                    setExpand(false);
                }
            }
        });

        // addViewInLayout does not request a layout for each child; the one requestLayout at the
        // end covers all of them.
        addViewInLayout(expandView, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addViewInLayout(collapseView, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // list
        for (int i = 0; i < currentAdapter.getItemCount(); i++) {
            View view = currentAdapter.onCreateView(this, i);
            // The position is stored on the view, and the click handler reads it back from the
            // clicked view; a value of -1 is ignored.
            view.setTag(R.id.tag_fold_flow_position, i);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        int position = getIntTag(view, R.id.tag_fold_flow_position);
                        if (position != -1) {
                            itemClickListener.onItemClick(FoldFlowLayout.this, position);
                        }
                    }
                }
            });
            addViewInLayout(view, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        requestLayout();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        overflowed = false;
        visiblePositions.clear();
        // 最佳情况下的宽度，即：理论上的最大可用宽度
        int contentWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingStart() - getPaddingEnd();
        int maxRowCount = expanded ? maxExpandRows : maxCollapseRows;
        int expandViewWidth = 0;
        int collapseViewWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int type = getViewState(child);
            // The first pass measures only the two buttons, because items carry state -1.
            if (child.getVisibility() == View.GONE || (type != 0 && type != 1)) {
                continue;
            }
            measureItem(child, widthMeasureSpec, heightMeasureSpec, 0);
            int itemWidth = child.getMeasuredWidth() + getHorizontalMargin(child);
            int itemHeight = child.getMeasuredHeight() + getVerticalMargin(child);
            if (type == 0) {
                expandViewWidth = itemWidth;
            } else {
                collapseViewWidth = itemWidth;
            }
        }
        // 最后一行需要加上个可展开和折叠的地方
        if (expanded) {
            // When expanded, the last row keeps room for the collapse view instead, so
            // expandViewWidth then holds the collapse view's width.
            expandViewWidth = collapseViewWidth;
        }
        int currentWidth = 0;
        int currentMaxHeight = 0;
        int currentLine = 0;
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            /*
            因第一项是expandView，第二项是collapseView，所以跳过
             */
            int type = getViewState(child);
            if (child.getVisibility() == View.GONE || type == 0 || type == 1) {
                continue;
            }
            // 测量子视图
            measureItem(child, widthMeasureSpec, heightMeasureSpec, maxHeight);
            int itemWidth = child.getMeasuredWidth() + getHorizontalMargin(child);
            int itemHeight = child.getMeasuredHeight() + getVerticalMargin(child);
            // 超出行数限制后退出循环
            if (currentLine >= maxRowCount) {
                // i is always inside the child range here, so overflowed becomes true whenever an
                // item is left out.
                overflowed = i <= getChildCount() - 1;
                break;
            }
            // 当前项是否会放置不下（最后一行需预留展开折叠按钮的位置）
            boolean wrapForDefault = currentWidth + itemWidth + (currentLine == maxRowCount - 1 ? (horizontalSpacing + expandViewWidth) : 0) > contentWidth;
            // 本行放置expand后是否会放置不下
            boolean canFullDefault = currentWidth + itemWidth + horizontalSpacing + expandViewWidth > contentWidth;
            // 是否执行wrap
            boolean wrap = !expanded && currentLine == maxRowCount - 1 && visiblePositions.size() == 0 && wrapForDefault;
            // 当前展开时，放不下expand时是否wrap
            boolean wrap2Expanded = expanded && currentLine < maxRowCount - 1 && (i == getChildCount() - 1) && !wrapForDefault && canFullDefault;
            if (wrap || wrap2Expanded || wrapForDefault) {
                // On the last row anything except the forced wrap means the item does not fit, so
                // it and every later item are dropped.
                if (!wrap && (currentLine == maxRowCount - 1)) {
                    // 最后一行无法放置则直接断掉
                    overflowed = i <= getChildCount() - 1;
                    break;
                }
                currentLine++;
                maxWidth = Math.max(currentWidth, maxWidth);
                // On a forced wrap onLayout puts the item on the row still empty, the button below it.
                maxHeight = maxHeight + (wrap ? itemHeight : currentMaxHeight) + verticalSpacing;
                currentWidth = itemWidth + horizontalSpacing;
                currentMaxHeight = itemHeight;
            } else {
                currentWidth += (itemWidth + horizontalSpacing);
                currentMaxHeight = Math.max(itemHeight, currentMaxHeight);
            }
            // Only items that got this far are later placed by onLayout.
            visiblePositions.add(i);
        }
        // Adds the row that is still open, since maxHeight only grows when a wrap closes a row.
        maxHeight += currentMaxHeight;
        // The button sits at the end of the final row, so its width counts only when that row is
        // the last one allowed. currentWidth already ends with one horizontalSpacing.
        maxWidth = Math.max(currentWidth + (currentLine == maxRowCount - 1 ? expandViewWidth : 0), maxWidth);
        maxWidth += getPaddingStart();
        maxWidth += getPaddingEnd();
        maxWidth = resolveSize(maxWidth, widthMeasureSpec);
        maxHeight += getPaddingTop();
        maxHeight += getPaddingBottom();
        maxHeight = resolveSize(maxHeight, heightMeasureSpec);
        setMeasuredDimension(maxWidth, maxHeight);
    }

    /**
     * Set by onMeasure when an item is left out for lack of rows or room; onLayout shows the
     * collapsed-state expand view only when it is true.
     */
    public boolean overflowed = false;

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the same row rules as onMeasure, so it relies on visiblePositions and overflowed
        // from the preceding measure pass.
        int contentWidth = getMeasuredWidth() - getPaddingStart() - getPaddingEnd();
        int currentX = getPaddingStart();
        int currentY = getPaddingTop();
        int currentWidth = 0;
        int currentMaxHeight = 0;
        int current = 0;
        int expandViewWidth = 0;
        int collapseViewWidth = 0;
        int maxRowCount = expanded ? maxExpandRows : maxCollapseRows;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int type = getViewState(child);
            if (child.getVisibility() == View.GONE || (type != 0 && type != 1)) {
                continue;
            }
            int childWidth = child.getMeasuredWidth() + getHorizontalMargin(child);
            int childHeight = child.getMeasuredHeight() + getVerticalMargin(child);
            if (type == 0) {
                expandViewWidth = childWidth;
            } else {
                collapseViewWidth = childWidth;
            }
        }
        if (expanded) {
            expandViewWidth = collapseViewWidth;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int type = getViewState(child);
            if (child.getVisibility() == View.GONE || type == 0 || type == 1) {
                continue;
            }
            int childWidth = child.getMeasuredWidth() + getHorizontalMargin(child);
            int childHeight = child.getMeasuredHeight() + getVerticalMargin(child);
            // Items that onMeasure left out get a zero-size frame, which isItemVisible reports as
            // hidden, and they are not exposed.
            if (!visiblePositions.contains(i)) {
                child.layout(0, 0, 0, 0);
                continue;
            }
            // 最后一行需要预留展开折叠按钮的位置
            int lastRowOffsetWidth = current == maxRowCount - 1 ? (horizontalSpacing + expandViewWidth) : 0;
            // 当前项是否会放置不下
            boolean wrapForDefault = (currentWidth + childWidth + lastRowOffsetWidth > contentWidth);
            // 最后一行且末尾放不下了就不再展示内容
            boolean wrap = (!expanded && current == maxRowCount - 1 && visiblePositions.size() == 1 && wrapForDefault);
            // 放不下后面的展开折叠view展开时 自动wrap
            boolean wrap2Full = expanded && current < maxRowCount - 1 && (i == getChildCount() - 1) && !wrapForDefault && (currentWidth + childWidth + horizontalSpacing + expandViewWidth > contentWidth);

            // Both forced cases place the item on the current row and then move to a fresh row,
            // leaving that row for the button.
            if (wrap || wrap2Full) {
                child.layout(currentX, currentY, currentX + childWidth, currentY + childHeight);
                int position = getIntTag(child, R.id.tag_fold_flow_position);
                // 回调曝光
                if (position != -1 && itemExposeListener != null) {
                    itemExposeListener.onItemExpose(this, child, position);
                }
                currentX = getPaddingStart();
                currentY += (childHeight + verticalSpacing);
                current++;
                currentWidth = 0;
            } else {
                // A normal wrap moves down by the tallest item of the finished row before placing
                // this item.
                if (wrapForDefault) {
                    currentX = getPaddingStart();
                    currentY += (currentMaxHeight + verticalSpacing);
                    current++;
                    currentWidth = 0;
                }
                int top = currentY;
                child.layout(currentX, top, currentX + childWidth, top + childHeight);
                int position = getIntTag(child, R.id.tag_fold_flow_position);
                // 回调曝光
                if (position != -1 && itemExposeListener != null) {
                    itemExposeListener.onItemExpose(this, child, position);
                }
                currentX += (childWidth + horizontalSpacing);
                currentMaxHeight = Math.max(currentMaxHeight, childHeight);
                currentWidth += (childWidth + horizontalSpacing);
            }
        }
        // 曝光结束
        if (itemExposeListener != null) {
            itemExposeListener.onExposeFinished(this);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // 展示 或 折叠按钮
            int type = getViewState(child);
            if (child.getVisibility() == View.GONE || (type != 0 && type != 1)) {
                continue;
            }
            int childWidth = child.getMeasuredWidth() + getHorizontalMargin(child);
            int childHeight = child.getMeasuredHeight() + getVerticalMargin(child);

            // While collapsed, the expand view appears only if the last row reached the collapsed
            // limit and items were dropped. It goes at currentX/currentY, right after the last
            // item or at the start of the fresh row after a forced wrap.
            if (type == 0 && !expanded) {
                if (current < maxCollapseRows - 1 || !overflowed) {
                    child.layout(0, 0, 0, 0);
                } else {
                    child.layout(currentX, currentY, currentX + childWidth, currentY + childHeight);
                }
            } else if (type == 1 && expanded) {
                // This check uses maxCollapseRows and ignores overflowed, so the collapse view
                // shows whenever the expanded content reaches the collapsed row count.
                if (current < maxCollapseRows - 1) {
                    child.layout(0, 0, 0, 0);
                } else {
                    child.layout(currentX, currentY, currentX + childWidth, currentY + childHeight);
                }
            } else {
                // The button that does not match the current state gets a zero-size frame.
                child.layout(0, 0, 0, 0);
            }
        }
    }

    /**
     * Any adapter change rebuilds every child view, so item views are not reused across data
     * changes.
     */
    public final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            rebuildChildren();
        }
    };

    /**
     * The old adapter is unregistered first so its later changes stop rebuilding this layout;
     * passing null clears all children.
     */
    public void setAdapter(FoldFlowAdapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataObserver(dataSetObserver);
        }
        rebuildChildren();
    }

    public static abstract class FoldFlowAdapter<T> {

        @NonNull
        public abstract View onCreateExpandView(@NonNull FoldFlowLayout parent);

        @NonNull
        public abstract View onCreateCollapseView(@NonNull FoldFlowLayout parent);

        @NonNull
        public abstract View onCreateView(@NonNull FoldFlowLayout parent, int position);

        /**
         * getData returns this list itself, so edits made through it notify no observer and show
         * only after a later notifying call.
         */
        @NonNull
        private final List<T> mDataList = new ArrayList<>();

        /**
         * Null items are ignored; each add that succeeds notifies observers, which rebuilds the
         * whole layout.
         */
        public void addFirst(T t) {
            if (t == null) {
                return;
            }
            mDataList.add(0, t);
            mDataSetObservable.notifyChanged();
        }

        public void addLast(T t) {
            if (t == null) {
                return;
            }
            mDataList.add(t);
            mDataSetObservable.notifyChanged();
        }

        /**
         * A null collection just empties the list, and observers are notified in both cases.
         */
        public void setData(Collection<T> data) {
            mDataList.clear();
            if (data != null) {
                mDataList.addAll(data);
            }
            mDataSetObservable.notifyChanged();
        }

        @NonNull
        public List<T> getData() {
            return mDataList;
        }

        public int getItemCount() {
            return mDataList.size();
        }

        private final DataSetObservable mDataSetObservable = new DataSetObservable();

        public void registerDataObserver(DataSetObserver observer) {
            if (observer == null) {
                return;
            }
            mDataSetObservable.registerObserver(observer);
        }

        public void unregisterDataObserver(DataSetObserver observer) {
            if (observer == null) {
                return;
            }
            mDataSetObservable.unregisterObserver(observer);
        }
    }

    /**
     * Whether child is shown: items past the visible rows are laid out at (0, 0, 0, 0) and have no
     * size, so only a child with a size that is not GONE counts.
     */
    public boolean isItemVisible(@Nullable View child) {
        return child != null
                && child.getVisibility() != View.GONE
                && child.getWidth() > 0
                && child.getHeight() > 0;
    }

    public interface OnItemClickListener {

        void onItemClick(@NonNull FoldFlowLayout parent, int position);
    }

    public interface OnItemExposeListener {

        void onItemExpose(@NonNull FoldFlowLayout parent, @NonNull View child, int position);

        void onExposeFinished(@NonNull FoldFlowLayout parent);
    }

    public interface OnExpandStateChangedListener {
        void onExpandStateChanged();
    }

    /**
     * A non-null expand or collapse listener replaces that button's default setExpand call.
     */
    public View.OnClickListener expandClickListener = null;
    public View.OnClickListener collapseClickListener = null;
    public OnItemClickListener itemClickListener = null;
    public OnItemExposeListener itemExposeListener = null;
    public OnExpandStateChangedListener expandStateListener = null;

    /* **********************
     *   公开方法
     *********************** */
    public void setExpand(boolean expanded) {
        // Only changes the state and re-measures; children are not rebuilt. The listener fires
        // before the layout pass, even if the value did not change.
        this.expanded = expanded;
        if (expandStateListener != null) {
            expandStateListener.onExpandStateChanged();
        }
        requestLayout();
    }

    public void setOnExpandStateChangedListener(OnExpandStateChangedListener expandStateListener) {
        this.expandStateListener = expandStateListener;
    }

    public FoldFlowAdapter<?> getAdapter() {
        return adapter;
    }

    public void setOnExpandClickListener(@Nullable View.OnClickListener listener) {
        this.expandClickListener = listener;
    }

    public void setOnCollapseClickListener(@Nullable View.OnClickListener listener) {
        this.collapseClickListener = listener;
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemExposeListener(@Nullable OnItemExposeListener listener) {
        this.itemExposeListener = listener;
    }
}
