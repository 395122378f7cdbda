/*
 * Runnable that shows a fixed login-error dialog on the given activity and wires its buttons back
 * to the login callback. The layout and its views are looked up by resource name through
 * ResourceLookup. If the layout does not inflate, the callback gets -102 with no data instead of a
 * dialog. Each view is optional, so a layout without one skips its text or listener.
 * PatchManager2.invoke runs first, and when it reports handled none of this runs.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.patch2.DialogClickListener;
import app.patch2.LoginCallback;

import com.welbenia.common.widget.ActionClickListener;

import app.hook.PatchManager2;

import resource.ResourceLookup;

public final class LoginErrorDialogTask implements Runnable {
    public final Activity activity;
    public final LoginCallback callback;

    public LoginErrorDialogTask(Activity activity, LoginCallback loginCallback) {
        this.activity = activity;
        this.callback = loginCallback;
    }

    @Override
    public final void run() {
        Activity activity = this.activity;
        LoginCallback callback = this.callback;
        if(!PatchManager2.invoke(new Object[]{activity, callback}, null, null, true, 1635, new Class[]{Activity.class, LoginCallback.class}, Void.TYPE).handled) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            LayoutInflater inflater = LayoutInflater.from(activity);
            // Inflating with a null parent leaves the view unattached until it is set as the
            // window content below.
            View contentView = inflater.inflate(ResourceLookup.getLayoutId(activity, "mio_dialog_login_error"), null);
            if (contentView == null) {
                callback.onLoginResult(-102, null);
            } else {
                View closeButton = (Button) contentView.findViewById(ResourceLookup.getViewId(activity, "btn_close"));
                Button confirmButton = (Button) contentView.findViewById(ResourceLookup.getViewId(activity, "btn"));
                TextView titleView = (TextView) contentView.findViewById(ResourceLookup.getViewId(activity, "tv_title"));
                TextView infoView = (TextView) contentView.findViewById(ResourceLookup.getViewId(activity, "tv_info"));
                if (titleView != null) {
                    titleView.setText("登录异常");
                }
                if (infoView != null) {
                    infoView.setText("没有网络，请检查网络设置");
                }
                if (confirmButton != null) {
                    confirmButton.setText("确认");
                }
                Dialog dialog = builder.create();
                dialog.show();
                // show() has to come first: an AlertDialog installs its own content when it is
                // first shown, so the custom view set afterwards replaces it instead of being
                // overwritten.
                dialog.getWindow().setContentView(contentView);
                dialog.getWindow().setGravity(Gravity.CENTER);
                // Back presses and outside touches cannot close the dialog, so the two buttons are
                // the only way out.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                if (confirmButton != null) {
                    confirmButton.setOnClickListener(new ActionClickListener(callback, dialog, 1));
                }
                if (closeButton != null) {
                    closeButton.setOnClickListener(new DialogClickListener(callback, dialog, 1));
                }
            }
        }
    }
}
