/*
 * Builds the content of a dialog with a verify button and a visitor button, both wired to one
 * click listener supplied by the caller. The listener tells the two apart by comparing the clicked
 * view's id with getVerifyBtnId or getVisitorBtnId. Each method first calls PatchManager2.invoke
 * and uses that result, or skips its body, when the call reports success.
 */
package com.xiaomi.gamecenter.sdk.verifyid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.hook.InvokeResult;
import app.hook.PatchManager2;

import resource.ResourceLookup;

public class VerifyIdVisitorDialogLayout extends RelativeLayout {
    public View.OnClickListener clickListener;
    public TextView verifyButton;
    public TextView visitorButton;

    public VerifyIdVisitorDialogLayout(Context context, View.OnClickListener onClickListener) {
        super(context);
        // Stored before the patch check, so the listener is kept even when a patch skips the
        // inflation below.
        this.clickListener = onClickListener;
        // A patch may replace this method; the body is skipped when it does
        if (PatchManager2.invoke(new Object[0], this, null, false, 2104, new Class[0], Void.TYPE).success) {
            return;
        }
        View inflate = LayoutInflater.from(getContext()).inflate(ResourceLookup.getLayoutRes(getContext(), "mio_dialog_verify_visitor"), this);
        TextView textView = (TextView) inflate.findViewById(ResourceLookup.getViewRes(getContext(), "mio_dialog_verify_visitor_verify"));
        this.verifyButton = textView;
        this.verifyButton.setOnClickListener(this.clickListener);
        TextView textView2 = (TextView) inflate.findViewById(ResourceLookup.getViewRes(getContext(), "mio_dialog_verify_visitor_visitor"));
        this.visitorButton = textView2;
        this.visitorButton.setOnClickListener(this.clickListener);
    }

    public int getVerifyBtnId() {
        InvokeResult invoke = PatchManager2.invoke(new Object[0], this, null, false, 2105, new Class[0], Integer.TYPE);
        // The id comes from the inflated layout, so it matches the view that the shared listener
        // receives in onClick.
        return invoke.success ? ((Integer) invoke.value).intValue() : this.verifyButton.getId();
    }

    public int getVisitorBtnId() {
        InvokeResult invoke = PatchManager2.invoke(new Object[0], this, null, false, 2106, new Class[0], Integer.TYPE);
        return invoke.success ? ((Integer) invoke.value).intValue() : this.visitorButton.getId();
    }
}
