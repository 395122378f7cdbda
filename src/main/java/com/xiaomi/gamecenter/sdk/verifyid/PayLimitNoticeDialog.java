/*
 * Shows an HTML message with OK and cancel buttons as the content of a NoticeDialog, and reports
 * the user's choice to a DialogListener. The constructor inflates the layout and makes this view
 * the click handler of both buttons. The caller then supplies the host with setDialog, the
 * callback with setListener and the message with setVerifyText. onClick and onKeyDown turn button
 * presses and the back key into onConfirm or onCancel, and dismissDialog closes the host and drops
 * the reference to it. Each method first calls PatchManager2.invoke and skips its own body when
 * that call reports success.
 */
package com.xiaomi.gamecenter.sdk.verifyid;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.hook.InvokeResult;
import app.hook.PatchManager2;
import app.notice2.NoticeDialog;
import app.utils.ResourceUtils2;

import java.lang.ref.WeakReference;

import resource.ResourceLookup;

public class PayLimitNoticeDialog extends FrameLayout implements View.OnClickListener {
    /**
     * The host dialog, given by setDialog; it is set to null after dismissal, so later dismiss
     * calls find nothing to close.
     */
    public NoticeDialog dialog;
    /**
     * Held weakly so that this view does not keep the listener alive. Every callback checks that
     * both the reference and its target are present and skips the call otherwise.
     */
    public WeakReference<DialogListener> listener;
    public Button okButton, cancelButton;
    public TextView messageText;

    public PayLimitNoticeDialog(Context context) {
        super(context);
        // A patch may replace this method; the body is skipped when it does
        if (PatchManager2.invoke(new Object[]{context}, this, null, false, 2085, new Class[]{Context.class}, Void.TYPE).success) {
            return;
        }
        // Inflated with this FrameLayout as the root, so the layout's views become its children.
        View inflate = LayoutInflater.from(context).inflate(ResourceLookup.getLayoutRes(context, "mio_dialog_pay_fail"), this);
        ImageView failImage = (ImageView) inflate.findViewById(ResourceLookup.getViewRes(context, "pay_fail_img"));
        TextView failTitle = (TextView) inflate.findViewById(ResourceLookup.getViewRes(context, "pay_fail_title"));
        messageText = (TextView) inflate.findViewById(ResourceLookup.getViewRes(context, "pay_fail_text_tv"));
        Button button = (Button) inflate.findViewById(ResourceLookup.getViewRes(context, "pay_fail_ok_btn"));
        this.okButton = button;
        button.setOnClickListener(this);
        Button button2 = (Button) inflate.findViewById(ResourceLookup.getViewRes(context, "pay_fail_cancel_btn"));
        this.cancelButton = button2;
        button2.setOnClickListener(this);
    }

    public final void dismissDialog() {
        if (PatchManager2.invoke(new Object[0], this, null, false, 2087, new Class[0], Void.TYPE).success) {
            return;
        }
        Dialog dialog = this.dialog;
        // Null when setDialog was never called or the dialog was already dismissed; in that case
        // nothing happens.
        if (dialog != null) {
            dialog.dismiss();
            this.dialog = null;
        }
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (PatchManager2.invoke(new Object[]{view}, this, null, false, 2088, new Class[]{View.class}, Void.TYPE).success) {
            return;
        }
        // With the cancel button visible, the OK button confirms; with it hidden, OK is the only
        // choice and reports a cancel. Any other clicked view, including the cancel button,
        // reports a cancel.
        if (view.getId() == ResourceUtils2.getViewId(getContext(), "pay_fail_ok_btn")) {
            // 0 is View.VISIBLE.
            if (this.cancelButton.getVisibility() == 0) {
                WeakReference<DialogListener> weakReference = this.listener;
                if (weakReference != null && weakReference.get() != null) {
                    // The dialog is dismissed before onConfirm runs, so the listener sees it
                    // already closed.
                    dismissDialog();
                    this.listener.get().onConfirm();
                }
            } else {
                WeakReference<DialogListener> weakReference2 = this.listener;
                if (weakReference2 != null && weakReference2.get() != null) {
                    this.listener.get().onCancel();
                }
            }
        } else {
            WeakReference<DialogListener> weakReference3 = this.listener;
            if (weakReference3 != null && weakReference3.get() != null) {
                this.listener.get().onCancel();
            }
        }
        // Runs after every click. On the confirm path the unpatched dismissDialog finds the field
        // already null and does nothing.
        dismissDialog();
    }

    @Override // android.view.View
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        InvokeResult invoke = PatchManager2.invoke(new Object[]{new Integer(i), keyEvent}, this, null, false, 2089, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (invoke.success) {
            return ((Boolean) invoke.value).booleanValue();
        }
        // Key code 4 is the Android back key. The listener is told of a cancel, but the dialog is
        // not dismissed here, and the event still goes to the superclass.
        if (i == 4) {
            WeakReference<DialogListener> weakReference = this.listener;
            if (weakReference != null && weakReference.get() != null) {
                this.listener.get().onCancel();
            }
        }
        return super.onKeyDown(i, keyEvent);
    }

    public void setDialog(NoticeDialog noticeDialog) {
        this.dialog = noticeDialog;
    }

    public void setListener(DialogListener dialogListener) {
        if (PatchManager2.invoke(new Object[]{dialogListener}, this, null, false, 2086, new Class[]{DialogListener.class}, Void.TYPE).success) {
            return;
        }
        // Replaces any earlier listener. A null listener gives a reference whose get() is null, so
        // all callbacks are skipped.
        this.listener = new WeakReference<>(dialogListener);
    }

    public void setVerifyText(String str) {
        if (PatchManager2.invoke(new Object[]{str}, this, null, false, 2084, new Class[]{String.class}, Void.TYPE).success) {
            return;
        }
        // The two-argument fromHtml exists only from API 24; older versions use the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= 24) {
            this.messageText.setText(Html.fromHtml(str, 63));
        } else {
            this.messageText.setText(Html.fromHtml(str));
        }
    }

    public interface DialogListener {
        void onCancel();

        void onConfirm();
    }
}
