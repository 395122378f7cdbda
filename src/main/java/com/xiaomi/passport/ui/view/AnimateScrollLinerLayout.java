/*
 * A LinearLayout that animates its own scroll offset with a Scroller. smoothScrollTo starts an
 * animation and invalidates the view. Each redraw calls computeScroll, which moves the content one
 * step and posts another redraw until the Scroller finishes.
 */
package com.xiaomi.passport.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 实现滑动效果的线性布局。
 */
public class AnimateScrollLinerLayout extends LinearLayout{
    public Scroller scroller;
    public AnimateScrollLinerLayout(@NonNull Context context) {
        super(context);
        initScroller(context);
    }

    public final void initScroller(Context context) {
        scroller = new Scroller(context);
    }

    /**
     * Measures from the Scroller's final position, not the current one, so a call made
     * mid-animation restarts from the last target. x is always brought back to 0. Example: final y
     * 100, destHeight 300 gives dy = 200.
     */
    public final void smoothScrollTo(int destHeight) { //滚动效果
        int dx = 0 - scroller.getFinalX();
        int dy = destHeight - scroller.getFinalY();
        scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), dx, dy);
        invalidate();
    }

    @Override
    public final void computeScroll() {
        // Returns false once the animation has ended, which breaks the redraw loop.
        if(scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            //通知View重绘-invalidate()->onDraw()->computeScroll()
            postInvalidate();
        }
        super.computeScroll();
    }

    public AnimateScrollLinerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    public AnimateScrollLinerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScroller(context);
    }
}
