/*
 * Frame layout that serves as an auto-speed page host. Callers register draw listeners through
 * setOnAutoSpeedDrawnListener. After every draw pass, once the children are on the canvas, the
 * layout hands itself to its ListenerRegistry. The static wrapInLayout gives an existing view this
 * hook while keeping the sizing its parent assigned.
 */
package com.xiaomi.tinygame.base.autospeed;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;

import autospeed.AutoSpeedPageHost;
import autospeed.OnAutoSpeedDrawnListener;

import drawlisteners.ListenerRegistry;

/**
 * A {@link FrameLayout} that implements {@link autospeed.AutoSpeedPageHost}.
 * An existing view can be wrapped via {@link #wrapInLayout(View)}.
 */
public class AutoSpeedFrameLayout extends FrameLayout implements AutoSpeedPageHost {

    /**
     * Holds the registered listeners. It is final and set at construction, so the null check below
     * only guards against use before field initialization.
     */
    public final ListenerRegistry dispatcher = new ListenerRegistry();

    public AutoSpeedFrameLayout(@NonNull Context context) {
        super(context);
    }

    public AutoSpeedFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSpeedFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public ViewGroup getAutoSpeedLayout() {
        return this;
    }

    @Override
    public final void setOnAutoSpeedDrawnListener(OnAutoSpeedDrawnListener listener) {
        Objects.requireNonNull(dispatcher);
        // Null listeners are ignored. The registry's collection is cast to a set, so adding the
        // same listener twice keeps one entry.
        if (listener != null) {
            ((CopyOnWriteArraySet) dispatcher.listeners).add(listener);
        }
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the registry is notified only after this pass has drawn the
        // whole subtree.
        super.dispatchDraw(canvas);
        dispatcher.dispatch(this);
    }

    /**
     * Wraps {@code child} inside a new {@link AutoSpeedFrameLayout} that takes over the
     * child's layout params.
     */
    public static AutoSpeedFrameLayout wrapInLayout(@NonNull View child) {
        AutoSpeedFrameLayout root = new AutoSpeedFrameLayout(child.getContext());
        // The wrapper takes over the child's params so it fills the child's old slot. A child that
        // never had params leaves the wrapper with its defaults.
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp != null) root.setLayoutParams(lp);
        // The child then fills the wrapper. The child must not already have a parent, or addView
        // throws.
        root.addView(child, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return root;
    }
}
