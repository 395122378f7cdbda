/*
 * Six-way click router: types 0 to 4 go to AccountInconsistentDialog, SatisfactionDialogFragment,
 * MoPermissionActivity, CtaUpdateDialog and AccountAuthDialog, and any other value goes to
 * SelectPhotoDialog's bottom-button handler. The type given at construction must agree with the
 * target's class, because each case casts target before calling its handler.
 */
package com.cloud.mobilecloud.dialog;

import android.view.View;

import com.welbenia.common.mopermission.MoPermissionActivity;
import com.xiaomi.tinygame.cta.view.CtaUpdateDialog;
import com.xiaomi.tinygame.login.dialog.AccountAuthDialog;
import com.xiaomi.tinygame.mine.dialog.SelectPhotoDialog;

/**
 * 按 type 把点击分发给 target 对应的处理方法
 */
public final class PermissionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public PermissionClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                AccountInconsistentDialog.onPortLoginClick((AccountInconsistentDialog) this.target, view);
                return;
            case 1:
                SatisfactionDialogFragment.selectExpressionTwo((SatisfactionDialogFragment) this.target, view);
                return;
            case 2:
                MoPermissionActivity.onAgreeClick((MoPermissionActivity) this.target, view);
                return;
            case 3:
                CtaUpdateDialog.onAgreeClick((CtaUpdateDialog) this.target, view);
                return;
            case 4:
                AccountAuthDialog.onOtherLoginClick((AccountAuthDialog) this.target, view);
                return;
            default:
                // Reached for type 5 and for any value outside 0 to 4, including negatives.
                SelectPhotoDialog.onBottomButtonClick((SelectPhotoDialog) this.target, view);
                return;
        }
    }
}
