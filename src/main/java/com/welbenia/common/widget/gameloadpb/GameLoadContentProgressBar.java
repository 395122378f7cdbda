/*
 * Custom view that draws a horizontal progress bar from one bitmap cut into slices, plus a cursor
 * bitmap that follows the progress position. The constructor decodes both bitmaps and converts dp
 * sizes to pixels; onMeasure fixes the height under AT_MOST; onDraw maps progress within
 * minProgress..maxProgress to a width, draws up to three bar slices (left edge, tail, stretched
 * middle) and then the cursor. progress, minProgress and maxProgress are public fields the owning
 * view writes directly, so a redraw needs invalidate after each change.
 */
package com.welbenia.common.widget.gameloadpb;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.welbenia.common.R;

public  class GameLoadContentProgressBar extends View {
    /**
     * 进度
     */
    public float progress = 0;
    /**
     * 进度的最小值
     */
    public float minProgress = 0;
    /**
     * 进度的最大值
     */
    public float maxProgress = 1;
    /**
     * Bitmap左右各留一定空间用图片填充 中间只保留一个像素
     */
    public Bitmap barBitmap;
    /**
     * Reused and rewritten for every slice in onDraw, so no rects are allocated per frame.
     */
    public Rect barSrcRect = new Rect();
    public RectF barDstRect =new RectF();
    public int barEdgeWidth;//左右填充图片的宽度
    public int barTailWidth;//进度末端图片的宽度
    public int barHeight;//进度条高度
    /**
     * 光标
     */
    public Bitmap cursorBitmap;
    public Rect cursorSrcRect;
    public RectF cursorDstRect = new RectF();
    public int cursorWidth;
    public int cursorHeight;
    /**
     * 和左右边界的距离
     */
    public float horizontalPadding = dpToPx(19);
    /**
     * 光标左右两侧的移动缩进(相对进度条)
     */
    public float cursorInset = dpToPx(22);

    public GameLoadContentProgressBar(Context context) {
        this(context, null);
    }

    public GameLoadContentProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameLoadContentProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        barHeight =dpToPx(4.33f);
        barBitmap =BitmapFactory.decodeResource(getResources(), R.drawable.bg_gameloadprogress_second);
        barEdgeWidth = dpToPx(2.67f);
        barTailWidth = dpToPx(9f);

        cursorBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.ic_gameloadprogress_cursor);
        // The source covers the whole cursor bitmap, so the full image is scaled into the 33 by
        // 24.4 dp destination.
        cursorSrcRect = new Rect(0, 0, cursorBitmap.getWidth(), cursorBitmap.getHeight());
        cursorWidth = dpToPx(33);
        cursorHeight = dpToPx(24.4f);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With AT_MOST, as from wrap_content, the height becomes the taller of cursor and bar;
        // EXACTLY and UNSPECIFIED specs pass through unchanged.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max(cursorHeight, barHeight), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // A view shorter than the cursor or bar draws nothing at all.
        if (getMeasuredHeight() < Math.max(cursorHeight, barHeight)) {
            return;
        }
        // 绘制 bar
        barSrcRect.top = 0;
        barSrcRect.bottom = barBitmap.getHeight();
        int centerHeight = getMeasuredHeight() / 2;
        barDstRect.top = centerHeight - ((float)barHeight) / 2;
        barDstRect.bottom = barDstRect.top + barHeight;
        //Bitmap左右各留一定空间用图片填充 中间只保留一个像素
        float barWidth = getMeasuredWidth() - horizontalPadding * 2;
        // minProgress is subtracted from progress. Progress 0.5 with range 0..1 and barWidth
        // 300 gives 150 px. Equal min and max give an infinite or NaN width.
        float barProgressWidth = (progress - minProgress) / (maxProgress - minProgress) * barWidth;

        //当前进度小于或等于图片留出的边缘
        int leftWidth = (int) Math.min(barEdgeWidth, barProgressWidth);
        //左边缘图片
        barSrcRect.left = 0;
        // The left slice copies the bitmap's first leftWidth pixels unscaled; a 5 px progress with
        // an 8 px edge gives a 5 px slice.
        barSrcRect.right = leftWidth;
        barDstRect.left = horizontalPadding;
        barDstRect.right = barDstRect.left + leftWidth;
        canvas.drawBitmap(barBitmap, barSrcRect, barDstRect, null);

//         当前进度大于图片留出的边缘,从图片左侧留出的边缘进度往后绘制
        if (barProgressWidth > barEdgeWidth) {

            // The tail slice is at most barTailWidth wide and right-aligned to the progress end:
            // with progress 150 px, edge 8 and tail 27, it covers padding+123 to padding+150.
            int focusWidth = (int) Math.min(barTailWidth, barProgressWidth - barEdgeWidth);
            //右边侧图片
            barSrcRect.left = barBitmap.getWidth() - barTailWidth;
            barSrcRect.right = barSrcRect.left + focusWidth;

            barDstRect.left = horizontalPadding + barProgressWidth - focusWidth;
            barDstRect.right = horizontalPadding + barProgressWidth;
            canvas.drawBitmap(barBitmap, barSrcRect, barDstRect, null);

            //当前进度大于包括左右边缘图片
            if (barProgressWidth - barEdgeWidth - barTailWidth > 0) {
                //中间边缘图片
                barSrcRect.left = barEdgeWidth + 1;
                barSrcRect.right = barBitmap.getWidth() - barTailWidth - 1;
                barDstRect.left = horizontalPadding + barEdgeWidth;
                barDstRect.right = horizontalPadding + barProgressWidth - focusWidth;
                canvas.drawBitmap(barBitmap, barSrcRect, barDstRect, null);
            }
        }

        //绘制进度末端的光标
        float cursorWidth2 = getMeasuredWidth() - cursorInset * 2;
        // The cursor range is the width minus cursorInset on both sides, but it is offset by
        // horizontalPadding; with width 400, inset 66 px and progress 0.5, the offset is 134.
        float cursorOffset = (progress - minProgress) / (maxProgress - minProgress) * cursorWidth2;
        cursorDstRect.left = cursorOffset + horizontalPadding - this.cursorWidth / 2.0f;
        cursorDstRect.top = centerHeight - cursorHeight / 2.0f;
        cursorDstRect.right = cursorDstRect.left + cursorWidth;
        cursorDstRect.bottom = cursorDstRect.top + cursorHeight;
        canvas.drawBitmap(cursorBitmap, cursorSrcRect, cursorDstRect, null);
    }
    /**
     * 修改进度条进度
     * @param progress 0 到 1
     */
    public void setProgress(float progress) {
        // An equal value skips invalidate, so repeated calls cause no redraw.
        if (this.progress == progress) {
            return;
        }
        this.progress = progress;
        invalidate();
    }
    public final int dpToPx(float dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to nearest: 4.33 dp at density 3
        // gives 12.99, plus 0.5, so 13.
        return (int) (dp * scale + 0.5f);
    }
}
