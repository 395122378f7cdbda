/*
 * Builds the content of a tip dialog with a message, a verify button and an OK button, and both
 * buttons share one click listener supplied by the caller. The listener tells the buttons apart by
 * comparing the clicked view's id with getVerifyBtnId or getOkBtnId. The text setters keep the
 * layout's own text when given a null or empty string. Every method first calls
 * PatchManager2.invoke and uses that result, or skips its body, when the call reports success.
 */
package com.xiaomi.gamecenter.sdk.verifyid;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.hook.InvokeResult;
import app.hook.PatchManager2;

import resource.ResourceLookup;

public class VerifyIdTipDialogLayout extends RelativeLayout {
    public View.OnClickListener clickListener;
    public TextView okButton;
    public TextView tipText;
    public TextView verifyButton;

    public VerifyIdTipDialogLayout(Context context, View.OnClickListener onClickListener) {
        super(context);
        // Stored before the patch check, so the listener is kept even when a patch skips the
        // inflation below.
        this.clickListener = onClickListener;
        // A patch may replace this method; the body is skipped when it does
        if (PatchManager2.invoke(new Object[0], this, null, false, 2099, new Class[0], Void.TYPE).success) {
            return;
        }
        View inflate = LayoutInflater.from(getContext()).inflate(ResourceLookup.getLayoutRes(getContext(), "mio_dialog_verify_tip"), this);
        TextView textView = (TextView) inflate.findViewById(ResourceLookup.getViewRes(getContext(), "mio_dialog_verify_tips_verify"));
        this.verifyButton = textView;
        // Both buttons get the same listener, so it must branch on the clicked view's id.
        textView.setOnClickListener(this.clickListener);
        TextView textView2 = (TextView) inflate.findViewById(ResourceLookup.getViewRes(getContext(), "mio_dialog_verify_tips_backBtn"));
        this.okButton = textView2;
        textView2.setOnClickListener(this.clickListener);
        this.tipText = (TextView) inflate.findViewById(ResourceLookup.getViewRes(getContext(), "mio_dialog_verify_tips_tipsTextView"));
    }

    public int getOkBtnId() {
        InvokeResult invoke = PatchManager2.invoke(new Object[0], this, null, false, 2103, new Class[0], Integer.TYPE);
        return invoke.success ? ((Integer) invoke.value).intValue() : this.okButton.getId();
    }

    public int getVerifyBtnId() {
        InvokeResult invoke = PatchManager2.invoke(new Object[0], this, null, false, 2102, new Class[0], Integer.TYPE);
        return invoke.success ? ((Integer) invoke.value).intValue() : this.verifyButton.getId();
    }

    public void setOkBtnText(String str) {
        // Null or empty text is ignored rather than blanking the button, so the layout's default
        // label stays.
        if (PatchManager2.invoke(new Object[]{str}, this, null, false, 2101, new Class[]{String.class}, Void.TYPE).success || TextUtils.isEmpty(str)) {
            return;
        }
        this.okButton.setText(str);
    }

    public void setTipText(String str) {
        if (PatchManager2.invoke(new Object[]{str}, this, null, false, 2100, new Class[]{String.class}, Void.TYPE).success || TextUtils.isEmpty(str)) {
            return;
        }
        this.tipText.setText(str);
    }
}
