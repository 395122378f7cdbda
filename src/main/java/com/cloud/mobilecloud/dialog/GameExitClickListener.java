/*
 * Three-way click router: type 0 reaches GameExitDialogFragment, 1 reaches GameStarterDialog, and
 * any other value reaches PermissionSettingsActivity. Because target is a plain Object, pairing a
 * target with the wrong type compiles but throws ClassCastException on the first click.
 */
package com.cloud.mobilecloud.dialog;

import android.view.View;

import com.xiaomi.tinygame.hr.dialog.GameStarterDialog;
import com.xiaomi.tinygame.mine.activity.PermissionSettingsActivity;

/**
 * 按 type 把点击分发给 target 对应的处理方法
 */
public final class GameExitClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public GameExitClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                GameExitDialogFragment.onLeftButtonClick((GameExitDialogFragment) this.target, view);
                return;
            case 1:
                GameStarterDialog.onFilingsClick((GameStarterDialog) this.target, view);
                return;
            default:
                PermissionSettingsActivity.onThirdRowClick((PermissionSettingsActivity) this.target, view);
                return;
        }
    }
}
