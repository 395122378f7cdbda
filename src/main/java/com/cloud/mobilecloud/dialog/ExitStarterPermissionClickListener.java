/*
 * Dispatches a click to one of three static handlers, chosen by the id set in the constructor. It
 * hands over the target, cast to that handler's class, and the clicked view.
 */
package com.cloud.mobilecloud.dialog;

import android.view.View;

import com.xiaomi.tinygame.hr.dialog.GameStarterDialog;
import com.xiaomi.tinygame.mine.activity.PermissionSettingsActivity;

public final class ExitStarterPermissionClickListener implements View.OnClickListener {
    public final int id;
    public final Object target;

    public ExitStarterPermissionClickListener(Object obj, int i) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                GameExitDialogFragment.onHangUpClick((GameExitDialogFragment) this.target, view);
                return;
            case 1:
                GameStarterDialog.onStartClick((GameStarterDialog) this.target, view);
                return;
            // Ids other than 0 and 1 fall here and need a PermissionSettingsActivity target, or
            // the cast fails on click.
            default:
                PermissionSettingsActivity.onFourthRowClick((PermissionSettingsActivity) this.target, view);
                return;
        }
    }
}
