/*
 * Button whose touch listener applies a shared colour filter to its background on press. The
 * filter is removed on release or cancel, or when a move leaves the button's area. Each
 * constructor installs the listener through initTouchListener. In every case it handles itself,
 * the listener returns false, so normal click handling still receives the events. setMiText sets
 * the label unless the proxy handles the call.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.content.Context;
import android.graphics.LightingColorFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import app.hook.InvokeResult;
import app.hook.PatchManager2;

/**
 * Button that tints its background while pressed.
 */
public class MiButton extends Button {

    /**
     * Multiplies each colour channel by 0xFF, which leaves it unchanged, and adds 0xFF to blue;
     * one instance is shared by all buttons.
     */
    public static final LightingColorFilter highlightFilter = new LightingColorFilter(
            0xffffffff, 0xff);

    public MiButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTouchListener();
    }

    public MiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchListener();
    }

    public MiButton(Context context) {
        super(context);
        initTouchListener();
    }

    /**
     * Called from every constructor; if the proxy reports supported, no touch listener is set.
     */
    public final void initTouchListener() {
        if (PatchManager2.proxy(new Object[0], this, null, false, 1163, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // tint on press, clear on release or when the finger leaves the button
        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InvokeResult invokeResult = PatchManager2.proxy(new Object[]{v, event}, this, null, false, 1165, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (invokeResult.isSupported) {
                    return (Boolean) invokeResult.value;
                }
                // getActionMasked strips the pointer index, so the cases match for any pointer.
                int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        getBackground().setColorFilter(highlightFilter);
                        break;
                    // A move inside the drawing rect returns at once and keeps the tint; a move
                    // outside falls through and clears it, for example a move to x = -5 on a
                    // button whose rect starts at 0.
                    case MotionEvent.ACTION_MOVE:
                        Rect rect = new Rect();
                        v.getDrawingRect(rect);
                        if (rect.contains((int) event.getX(), (int) event.getY()))
                            return false;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        getBackground().clearColorFilter();
                        break;
                    default:
                        return false;
                }
                // Redraws the background after the filter changes; unhandled actions return before
                // this point.
                getBackground().invalidateSelf();

                return false;
            }

        });

    }

    public void setMiText(String text) {
        if (PatchManager2.proxy(new Object[]{text}, this, null, false, 1164, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        setText(text);
    }

}
