/*
 * Custom view that draws a row of tabs, each an icon above a title, under a thin divider, and
 * reports taps to a listener. The constructor reads sizes, builds up to five tabs that pass
 * downgrade checks, then sets up blur. onMeasure splits the width into equal cells stored in each
 * tab's bounds, and onDraw and onTouchEvent both read those bounds, so both depend on layout
 * having run. selectedIndex is shared state, changed by selectTab and by taps.
 */
package com.xiaomi.tinygame;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import app.downgrade.DowngradeManager;
import app.log.TinyGameLog;

import com.xiaomi.tinygame.base.utils.DeviceInfo2;
import com.xiaomi.tinygame.base.utils.TypefaceUtils;
import com.xiaomi.tinygame.environment.EnvironmentManager;

import java.util.ArrayList;
import java.util.List;

public class MainBottomBar extends View {

    public static final int ZERO = 0;

    {
        // 选中字体和未选中字体颜色
        selectedColor = Color.RED;
        // These defaults are overwritten in the three-argument constructor before any paint
        // exists, since the paints are built lazily on first draw.
        unselectedColor = Color.BLACK;

        items = null;

        // 默认没有选中项
        selectedIndex = -1;

        // 按下坐标x 和按下坐标y
        downX = 0;
        downY = 0;
    }

    // item 间距
    public final float itemSpacing;
    /**
     * Height of each tab cell; drawItem gives the top 9/14 of it to the icon and the bottom 5/14
     * to the title.
     */
    public final float itemHeight;
    public final float lineHeight;
    public final int lineColor;

    public Paint paint;
    public int selectedColor, unselectedColor;
    public ArrayList<TabItem> items;
    public OnItemSelectedListener onItemSelectedListener;

    // 选中的索引
    public int selectedIndex;

    /**
     * Touch-down point kept until ACTION_UP, where a tap counts only if this point and the up
     * point fall in the same tab.
     */
    public float downX, downY;

    /**
     * Built on first draw; each copies selectedColor or unselectedColor at that moment, so later
     * colour changes tint icons but not titles.
     */
    public TextPaint selectedTextPaint, unselectedTextPaint;

    public Drawable backgroundDrawable;

    public miuix.view.e_2 blurHelper;


    public MainBottomBar(Context context) {
        this(context, null);
    }

    @NonNull
    private List<TabItem> getItemList() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    @NonNull
    private Paint getPaint() {
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(lineColor);
        }
        return paint;
    }

    @NonNull
    private TextPaint getSelectedTextPaint() {
        if (selectedTextPaint == null) {
            selectedTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            selectedTextPaint.setTypeface(
                    TypefaceUtils.createTypeface(com.xiaomi.tinygame.base.R.string.base_font_medium, Typeface.BOLD));

            selectedTextPaint.setTextSize(
                    getResources().getDimension(com.cloud.viewmodel.R.dimen.text_font_size_30));
            selectedTextPaint.setColor(selectedColor);
            selectedTextPaint.setTextAlign(Paint.Align.CENTER);
        }
        return selectedTextPaint;
    }

    @NonNull
    private TextPaint getUnselectedTextPaint() {
        if (unselectedTextPaint == null) {
            unselectedTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            unselectedTextPaint.setTypeface(TypefaceUtils.getFontTypeface());
            unselectedTextPaint.setTextSize(
                    getResources().getDimension(com.cloud.viewmodel.R.dimen.text_font_size_30));
            unselectedTextPaint.setColor(unselectedColor);
            unselectedTextPaint.setTextAlign(Paint.Align.CENTER);

        }
        return unselectedTextPaint;
    }

    public MainBottomBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainBottomBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The defaults are raw pixel values: 30 spacing, 112 item height and 1.5 line height; the
        // TypedArray is recycled once all four are read.
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.MainBottomBar);
        itemSpacing = t.getDimension(R.styleable.MainBottomBar_mbb_itemSpacing, 30f);
        itemHeight = t.getDimension(R.styleable.MainBottomBar_mbb_itemHeight, 112f);
        lineHeight = t.getDimension(R.styleable.MainBottomBar_mbb_lineHeight, 1.5f);
        lineColor = t.getColor(R.styleable.MainBottomBar_mbb_lineColor, ContextCompat.getColor(context, 2131099842));
        t.recycle();

        // Tabs are appended in a fixed order, each only when its path is not downgraded, so a
        // dropped tab shifts later indices; without ranking, for example, video becomes index 2.
        if (!DowngradeManager.shouldDowngradePath("recommendFragment")) {
            TabItem recommendItem = new TabItem(getContext().getString(R.string.main_bottom_bar_recommend),
                    R.drawable.ic_bottom_recomm, "tag_recommend");
            getItemList().add(recommendItem);
        }
        if (!DowngradeManager.shouldDowngradePath("rankingFragment")) {
            TabItem rankingItem = new TabItem(getContext().getString(R.string.main_bottom_bar_ranking),
                    R.drawable.ic_bottom_ranking, "tag_ranking");
            getItemList().add(rankingItem);
        }
        if (!DowngradeManager.shouldDowngradePath("classificationFragment")) {
            TabItem classificationItem = new TabItem(getContext().getString(R.string.main_bottom_bar_classification),
                    R.drawable.ic_bottom_classification, "tag_classification");
            getItemList().add(classificationItem);
        }
        if (!DowngradeManager.shouldDowngradePath("videoFeedFragment")) {
            TabItem videoItem = new TabItem(getContext().getString(R.string.main_bottom_bar_video),
                    R.drawable.ic_bottom_video, "tag_video");
            getItemList().add(videoItem);
        }
        if (!DowngradeManager.shouldDowngradePath("mineFragment")) {
            TabItem mineItem = new TabItem(getContext().getString(R.string.main_bottom_bar_mine),
                    R.drawable.ic_bottom_mine, "tag_mine");
            getItemList().add(mineItem);
        }

        selectedColor = ContextCompat.getColor(getContext(), 2131100004);
        unselectedColor = ContextCompat.getColor(getContext(), com.xiaomi.tinygame.base.R.color.color_black_40_dn);

        // Read after super, so it holds any background set in the layout; BottomBarBlurCallback
        // restores it when its c receives false.
        backgroundDrawable = getBackground();

        // The helper must exist before applyBlurState, which reaches it directly and through the
        // setters below.
        blurHelper = new miuix.view.e_2(getContext(), this, new BottomBarBlurCallback(this));
        applyBlurState();

    }

    /**
     * Runs from the constructor and on each configuration change. Blur is supported and enabled
     * only when both miuix.core.util.b_2 checks pass and the platform type is above zero;
     * otherwise every flag is set false.
     */
    public final void applyBlurState() {
        if (miuix.core.util.b_2.a && miuix.core.util.b_2.a(getContext()) && DeviceInfo2.getPlatformType() > 0) {
            if(EnvironmentManager.INSTANCE.isDebugEnabled()) {
                TinyGameLog.debug("MainBottomBar", "current tab bar support blur.");
            }
            setSupportBlur(true);
            setEnableBlur(true);
            if (blurHelper != null) {
                blurHelper.g = true;
                blurHelper.a(true);
            }
        } else {
            if(EnvironmentManager.INSTANCE.isDebugEnabled()) {
                TinyGameLog.debug("MainBottomBar", "current tab bar not support blur.");
            }
            setSupportBlur(false);
            setEnableBlur(false);
            if (blurHelper != null) {
                blurHelper.g = false;
                blurHelper.a(false);
            }
        }
    }

    // 根据 tag 选中对应的 item
    public final void selectTab(String tag) {
        // Null or empty tags return early, so the empty string used for untagged tabs can never
        // match here.
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        List<TabItem> list = getItemList();
        for (int i = 0; i < list.size(); i++) {
            String itemTag = list.get(i).tag;
            if (itemTag == null) {
                itemTag = "";
            }
            // Only the first tab with this tag is used, and a redraw is posted only when the index
            // changes. An unknown tag keeps the old selection, and no listener is called.
            if (tag.equals(itemTag)) {
                if (selectedIndex != i) {
                    selectedIndex = i;
                    postInvalidate();
                }
                break;
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyBlurState();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        List<TabItem> list = getItemList();
        int count = list.size();
        // Cells share the width left after padding and gaps. With width 1080, no padding, five
        // tabs and spacing 30, each cell is (1080 - 120) / 5 = 192, with lefts at 0, 222, 444, 666
        // and 888. With no tabs the division gives Infinity, but the loop never runs.
        float width = (getMeasuredWidth() - getPaddingStart() - getPaddingEnd()
                - itemSpacing * (count - 1)) / count;

        float left = getPaddingLeft();
        float top = getPaddingTop();
        for (int i = 0; i < list.size(); i++) {
            RectF rectF = list.get(i).bounds;
            rectF.set(left, top, left + width, top + itemHeight);
            left += width + itemSpacing;

        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public final void drawItem(
            @NonNull Canvas canvas, TabItem tab, TextPaint paint, int selectedColor) {

        Context ctx = getContext();
        // The icon is loaded once and cached on the tab; if loading throws, the error is logged,
        // the icon is skipped and the title is still drawn.
        if (tab.drawable == null && ctx != null) {
            try {
                tab.drawable = AppCompatResources.getDrawable(ctx, tab.iconRes);
            } catch (Exception e) {
                TinyGameLog.errorWithThrowable("MainBottomBar", "get drawable error:", e);
            }
        }
        Drawable d = tab.drawable;

        if (d != null) {
            float cx = tab.bounds.centerX();
            // Square icon, top-aligned and centred horizontally; with itemHeight 112 it is 72
            // wide, spanning cx - 36 to cx + 36.
            float iconSize = itemHeight * 9f / 14f;
            float iconHalfSize = iconSize / 2;
            float cy = tab.bounds.top;

            // mutate detaches this drawable's state, so the tint set on each call does not reach
            // other drawables loaded from the same resource.
            d.mutate();
            d.setBounds(
                    (int) (cx - iconHalfSize),
                    (int) cy,
                    (int) (cx + iconHalfSize),
                    (int) (cy + iconSize));
            d.setTint(selectedColor);
            d.draw(canvas);
        }

        // 计算baseline
        float defaultSize = itemHeight * 5f / 14f;
        float textHeight = paint.descent() + paint.ascent();
        // Centres the title in the bottom band; ascent is negative, so itemHeight 112, ascent -30
        // and descent 8 give band 40, textHeight -22, offset 31 and a baseline at bottom - 9.
        float baseline = (defaultSize - textHeight) / 2;
        canvas.drawText(tab.title, tab.bounds.centerX(), tab.bounds.bottom - defaultSize + baseline,
                paint);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The divider spans the full width at the top, lineHeight tall, and is drawn first so the
        // tabs paint over it.
        canvas.drawRect(0, 0, getWidth(), lineHeight, getPaint());

        List<TabItem> items = getItemList();
        for (int i = 0; i < items.size(); i++) {
            TabItem item = items.get(i);
            if (i == selectedIndex) {
                drawItem(canvas, item, getSelectedTextPaint(), selectedColor);
            } else {
                drawItem(canvas, item, getUnselectedTextPaint(), unselectedColor);
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Returning true claims the gesture, so this view receives the later ACTION_UP.
                return true;
            case MotionEvent.ACTION_UP:
                List<TabItem> items = getItemList();
                for (int i = 0; i < items.size(); i++) {
                    TabItem item = items.get(i);
                    // Both points must lie in one cell, so a press that slides onto another tab
                    // selects nothing.
                    if (item.bounds.contains(downX, downY)
                            && item.bounds.contains(event.getX(), event.getY())) {
                        if (selectedIndex != i) {
                            selectedIndex = i;
                            postInvalidate();
                        }
                        // It fires even when the tapped tab was already selected.
                        if (onItemSelectedListener != null) {
                            // A tab without a tag reports an empty string.
                            onItemSelectedListener.onItemSelected(i, item.tag == null ? "" : item.tag);
                        }
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setEnableBlur(boolean enable) {
        if (blurHelper != null) {
            blurHelper.b(enable);
        }
    }

    public void setSupportBlur(boolean supportBlur) {
        if (blurHelper != null) {
            blurHelper.d = supportBlur;
        }
    }

    /**
     * Told the index and tag of each tapped tab.
     */
    public interface OnItemSelectedListener {
        /**
         * The index is the tab's position in the current list, which depends on which tabs the
         * downgrade checks skipped.
         */
        void onItemSelected(int index, String tag);
    }

    /**
     * One tab's fixed title, icon id and tag, plus bounds filled by onMeasure and the icon that
     * drawItem caches.
     */
    public static final class TabItem {

        public final RectF bounds;
        public final String title;
        public final int iconRes;
        public Drawable drawable;
        public final String tag;

        public TabItem(String title, int iconRes, String tag) {
            this.title = title;
            this.iconRes = iconRes;
            this.tag = tag;
            this.bounds = new RectF();
        }
    }
}
