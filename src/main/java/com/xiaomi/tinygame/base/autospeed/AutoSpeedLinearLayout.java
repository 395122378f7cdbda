/*
 * Linear-layout counterpart of the frame-layout host. It stores non-null draw listeners in its
 * ListenerRegistry and, after each dispatchDraw has drawn the children, passes itself to that
 * registry.
 */
package com.xiaomi.tinygame.base.autospeed;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;

import autospeed.AutoSpeedPageHost;
import autospeed.OnAutoSpeedDrawnListener;

import drawlisteners.ListenerRegistry;

/** A {@link LinearLayout} that implements {@link autospeed.AutoSpeedPageHost}. */
public class AutoSpeedLinearLayout extends LinearLayout implements AutoSpeedPageHost {

    /**
     * Final and set at construction, so the null check in setOnAutoSpeedDrawnListener only guards
     * against use before field initialization.
     */
    public final ListenerRegistry dispatcher = new ListenerRegistry();

    public AutoSpeedLinearLayout(Context context) {
        super(context);
    }

    public AutoSpeedLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSpeedLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public ViewGroup getAutoSpeedLayout() {
        return this;
    }

    @Override
    public final void setOnAutoSpeedDrawnListener(OnAutoSpeedDrawnListener listener) {
        Objects.requireNonNull(dispatcher);
        // Null listeners are skipped, and the set behind the registry keeps one entry per
        // listener.
        if (listener != null) {
            ((CopyOnWriteArraySet) dispatcher.listeners).add(listener);
        }
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // Notify after super so listeners see a completed draw of every child.
        super.dispatchDraw(canvas);
        dispatcher.dispatch(this);
    }
}
