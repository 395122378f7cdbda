/*
 * Click handler that ends a login dialog. Unless PatchManager2.invoke reports the click as
 * handled, it sends result -102 with no data to the login callback and then dismisses the dialog.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import app.patch2.LoginCallback;

import app.hook.PatchManager2;

public final class DialogCancelListener implements View.OnClickListener {
    public final LoginCallback callback;
    public final AlertDialog dialog;

    public DialogCancelListener(LoginCallback callback, AlertDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        LoginCallback callback = this.callback;
        Dialog dialog = this.dialog;
        if(!PatchManager2.invoke(new Object[]{callback, dialog, v}, null, null, true, 1634, new Class[]{LoginCallback.class, AlertDialog.class, View.class}, Void.TYPE).handled) {
            callback.onLoginResult(-102, null);
            // The showing check keeps dismiss from running on a dialog that is already gone.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
