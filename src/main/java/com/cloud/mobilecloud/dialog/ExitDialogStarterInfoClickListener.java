/*
 * Forwards a click to one of three static handlers picked by the constructor's id, passing the
 * stored target, cast to that handler's class, together with the view.
 */
package com.cloud.mobilecloud.dialog;

import android.view.View;

import com.xiaomi.tinygame.hr.dialog.GameStarterDialog;
import com.xiaomi.tinygame.mine.activity.PersonalInfoActivity;

public final class ExitDialogStarterInfoClickListener implements View.OnClickListener {
    public final int id;
    public final Object target;

    public ExitDialogStarterInfoClickListener(Object obj, int i) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                GameExitDialogFragment.onDismissButtonClick((GameExitDialogFragment) this.target, view);
                return;
            case 1:
                GameStarterDialog.onChangeGameClick((GameStarterDialog) this.target, view);
                return;
            // Ids other than 0 and 1 land here, and the target must then be a
            // PersonalInfoActivity.
            default:
                PersonalInfoActivity.onNicknameClick((PersonalInfoActivity) this.target, view);
                return;
        }
    }
}
