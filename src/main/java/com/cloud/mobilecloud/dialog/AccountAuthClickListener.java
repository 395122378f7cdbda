/*
 * A single click listener class serving five different owners: the int given at construction picks
 * which static handler receives the click, and target is cast to that handler's owner class. Types
 * 0 to 3 each have their own case, and every other value, including negatives, falls to the
 * SelectPhotoDialog handler. A target whose class does not match its type throws
 * ClassCastException on the click, not at construction.
 */
package com.cloud.mobilecloud.dialog;

import android.view.View;

import com.welbenia.common.mopermission.MoPermissionActivity;
import com.xiaomi.tinygame.login.dialog.AccountAuthDialog;
import com.xiaomi.tinygame.mine.dialog.SelectPhotoDialog;

/**
 * 按 type 把点击分发给 target 对应的处理方法
 */
public final class AccountAuthClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public AccountAuthClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                AccountInconsistentDialog.onLoginClick((AccountInconsistentDialog) this.target, view);
                return;
            case 1:
                SatisfactionDialogFragment.selectExpressionOne((SatisfactionDialogFragment) this.target, view);
                return;
            case 2:
                MoPermissionActivity.onCancelClick((MoPermissionActivity) this.target, view);
                return;
            case 3:
                AccountAuthDialog.onLoginClick((AccountAuthDialog) this.target, view);
                return;
            default:
                SelectPhotoDialog.onMidButtonClick((SelectPhotoDialog) this.target, view);
                return;
        }
    }
}
