/*
 * Routes a click to one of four static handlers chosen by the id given at construction, casting
 * the stored target to that handler's owner type and passing it along with the clicked view.
 */
package com.cloud.mobilecloud.dialog;

import android.view.View;

import com.xiaomi.tinygame.base.dialog.CommonDialog;
import com.xiaomi.tinygame.hr.dialog.GameStarterDialog;
import com.xiaomi.tinygame.mine.activity.PermissionSettingsActivity;

public final class ExitCommonStarterPermissionClickListener implements View.OnClickListener {
    public final int id;
    public final Object target;

    public ExitCommonStarterPermissionClickListener(Object obj, int i) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                GameExitDialogFragment.onCancelClick((GameExitDialogFragment) this.target, view);
                return;
            case 1:
                CommonDialog.onConfirmClick((CommonDialog) this.target, view);
                return;
            case 2:
                GameStarterDialog.onDescriptionClick((GameStarterDialog) this.target, view);
                return;
            // Any id other than 0, 1 or 2 falls through here, so the target must then be a
            // PermissionSettingsActivity or the cast throws.
            default:
                PermissionSettingsActivity.onFirstRowClick((PermissionSettingsActivity) this.target, view);
                return;
        }
    }
}
