/*
 * Forwards each click to one of three static handlers selected by the id fixed at construction;
 * the target is cast to the owning class and passed on with the clicked view.
 */
package com.cloud.mobilecloud.dialog;

import android.view.View;

import com.xiaomi.tinygame.hr.dialog.GameStarterDialog;
import com.xiaomi.tinygame.mine.activity.PersonalInfoActivity;

public final class ExitStarterInfoClickListener implements View.OnClickListener {
    public final int id;
    public final Object target;

    public ExitStarterInfoClickListener(Object obj, int i) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                GameExitDialogFragment.onExitOptionClick((GameExitDialogFragment) this.target, view);
                return;
            case 1:
                GameStarterDialog.onCancelClick((GameStarterDialog) this.target, view);
                return;
            // Every id besides 0 and 1 reaches this branch, so it expects a PersonalInfoActivity
            // target.
            default:
                PersonalInfoActivity.onAvatarClick((PersonalInfoActivity) this.target, view);
                return;
        }
    }
}
