/*
 * Click handler for the rationale dialog that dismisses it and routes the clicked index back to
 * the PermissionFragment registered as the dialog's listener.
 */
package permission;

import dialog.BaseDialogFragment;
import listener.OnDialogClickListener;

public final class RationaleClickListener implements OnDialogClickListener {
    public final PermissionRequest2.RationaleDialog rationaleDialog;

    @Override
    public final void onClick(BaseDialogFragment dialog, int index, int v) {
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }

        if (-2 == index) {
            PermissionDialogListener listener = this.rationaleDialog.listener;
            if (listener != null) {
                // 仍然要申请权限
                ((PermissionFragment) listener).requestPermissions();  // 直接请求
            }
        } else if (-1 == index) {
            PermissionDialogListener listener_1 = this.rationaleDialog.listener;
            if (listener_1 != null) {
                // 不再申请
                ((PermissionFragment) listener_1).finishRequest();
            }
        }
    }

    public RationaleClickListener(PermissionRequest2.RationaleDialog rationaleDialog) {
        this.rationaleDialog = rationaleDialog;
    }
}
