/*
 * Click listener with the same effect as DialogCloseListener: it dismisses its constructor's
 * AlertDialog. ViewSelectLoginMethod attaches it to the cancel-login dialog's left button.
 */
package com.xiaomi.gamecenter.sdk.ui.actlayout;

import android.app.AlertDialog;
import android.view.View;

import app.hook.PatchManager2;

public final class DialogDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DialogDismissListener(AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    public final void onClick(View view) {
        // Only an unsuccessful override result reaches the dismiss.
        if (PatchManager2.override(new Object[]{view}, this, null, false, 1360, new Class[]{View.class}, Void.TYPE).success) {
            return;
        }
        this.dialog.dismiss();
    }
}
