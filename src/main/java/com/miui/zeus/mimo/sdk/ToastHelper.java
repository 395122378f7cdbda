/*
 * Shows short messages through one reused Toast with a rounded, white, single-line TextView
 * centred on screen. The first showToast builds the view and later calls only swap the text.
 * cancelToast drops the view and the reference so the next call builds a fresh one.
 */
package com.miui.zeus.mimo.sdk;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.miui.zeus.mimo.sdk.utils.android.AndroidUtils;
import mimo_1011.xorcodec.XorCodec;

public class ToastHelper {
    private static Toast toast;

    /**
     * When a toast already exists, its text is replaced only if its view is still a TextView;
     * otherwise the old view is shown again with its previous text.
     */
    public static void showToast(String message) {
        Toast current = toast;
        if (current == null) {
            toast = new Toast(SdkContext.getAppContext());
            TextView textView = new TextView(SdkContext.getAppContext());
            textView.setText(message);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.1f);
            // One line with an end ellipsis, so long messages are cut rather than wrapped.
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(AndroidUtils.dp2px(SdkContext.getAppContext(), 10.9f));
            drawable.setColor(Color.WHITE);
            textView.setBackground(drawable);
            int paddingInPixels = AndroidUtils.dp2px(SdkContext.getAppContext(), 13.1f);
            textView.setPadding(paddingInPixels, paddingInPixels, paddingInPixels, paddingInPixels);
            textView.setTextColor(Color.parseColor(XorCodec.decodeString(new byte[]{}, "")));
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(textView);
        } else if (current.getView() instanceof TextView) {
            ((TextView) toast.getView()).setText(message);
        }
        toast.show();
    }

    public static void cancelToast() {
        // Does nothing when no toast exists yet.
        if (toast != null) {
            toast.setView(null);
            toast = null;
        }
    }
}
