/*
 * Shows a one-line text tip in a floating window at a given vertical position and reports showing
 * and dismissal to a listener. show builds a rounded white TextView, sizes it to the measured text
 * plus padding capped to the screen, replaces any window still open and remembers the listener.
 * dismiss hides the window and notifies that listener once.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.utils.android.AndroidUtils;

import mimo_1011.xorcodec.XorCodec;

/**
 * 提示弹窗
 */
public class TipPopup implements TipDisplay {

    private FloatWindow popup;
    private TipDisplay.Listener callback;

    @Override
    public void show(Context context, String tip, int yPosition, TipDisplay.Listener listener) {
        int padding = AndroidUtils.dpToPx(context, 13.1f);
        
        TextView label = new TextView(context);
        label.setText(tip);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.1f);
        label.setMaxLines(1);
        label.setEllipsize(TextUtils.TruncateAt.END);
        label.setTextColor(Color.parseColor(XorCodec.decodeString(new byte[]{}, "")));
        label.setPadding(padding, padding, padding, padding);
        
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(AndroidUtils.dpToPx(context, 10.9f));
        background.setColor(Color.WHITE);
        label.setBackground(background);
        
        float width;
        try {
            // Width is text width plus padding on both sides, e.g. 300 px of text with 39 px
            // padding gives 378 px; if measuring throws, width becomes 0.
            float textWidth = label.getPaint().measureText(tip);
            width = textWidth + AndroidUtils.dpToPx(context, 13.1f) * 2;
        } catch (Exception e) {
            width = 0;
        }
        
        // Caps the width at the screen width minus 36 dp on each side; longer text is cut with an
        // ellipsis by the single-line setting above.
        float maxWidth = AndroidUtils.getScreenWidth(context) - AndroidUtils.dpToPx(context, 36.0f) * 2;
        if (width > maxWidth) {
            width = maxWidth;
        }
        
        // An open window is hidden before the new one is built, but its listener is replaced
        // without onDismissed being called.
        if (popup != null) {
            popup.hide();
            popup = null;
        }
        
        popup = new FloatWindow.FloatWindowBuilder()
                .setView(label)
                .setY(yPosition)
                .setSize((int) width, AndroidUtils.dpToPx(context, 43.6f))
                .build();
        popup.show();
        
        callback = listener;
        if (listener != null) {
            listener.onShown();
        }
    }

    @Override
    public void dismiss() {
        if (popup != null) {
            popup.hide();
            popup = null;
        }
        // Clearing the callback means a second dismiss notifies nobody.
        if (callback != null) {
            callback.onDismissed();
            callback = null;
        }
    }
}
