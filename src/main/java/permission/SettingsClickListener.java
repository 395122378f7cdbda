/*
 * Click handler for the go-to-settings dialog: it always dismisses the dialog and, for index -2
 * with a non-null context, opens this app's system details page.
 */
package permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import dialog.BaseDialogFragment;
import listener.OnDialogClickListener;

public final class SettingsClickListener implements OnDialogClickListener {
    public final Context context;

    @Override
    public final void onClick(BaseDialogFragment alertDialog, int index, int dataBinding) {
        if (alertDialog != null) {
            alertDialog.dismissAllowingStateLoss();
        }

        // Any other index only dismisses the dialog.
        if (-2 == index) {  // 去设置打开
            Context context = this.context;
            if (context != null) {  // context != null 时
                // 启动应用的设置
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The package URI built from this app's package name selects which app's details
                // page opens.
                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                intent.setData(uri);
                // 重要：为这个 Intent 添加 FLAG_ACTIVITY_NEW_TASK 标志
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity; any
                // failure to start the page is swallowed and the click does nothing more.
                try {
                    context.startActivity(intent);
                } catch (Throwable e) {
                    return;
                }
            }
        }
    }

    public SettingsClickListener(Context context) {
        this.context = context;
    }
}
