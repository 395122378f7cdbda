/*
 * Five-way click router: types 0 to 3 go to AccountInconsistentDialog's portrait cancel,
 * SatisfactionDialogFragment's third expression, MoPermissionActivity's deny and CtaUpdateDialog's
 * not-agree handlers, and any other value goes to SelectPhotoDialog's cancel button. Each case
 * casts target only when the click arrives, so nothing checks the pairing when the listener is
 * created.
 */
package com.cloud.mobilecloud.dialog;

import android.view.View;

import com.welbenia.common.mopermission.MoPermissionActivity;
import com.xiaomi.tinygame.cta.view.CtaUpdateDialog;
import com.xiaomi.tinygame.mine.dialog.SelectPhotoDialog;

/**
 * 按 type 把点击分发给 target 对应的处理方法
 */
public final class SelectPhotoClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public SelectPhotoClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                AccountInconsistentDialog.onPortCancelClick((AccountInconsistentDialog) this.target, view);
                return;
            case 1:
                SatisfactionDialogFragment.selectExpressionThree((SatisfactionDialogFragment) this.target, view);
                return;
            case 2:
                MoPermissionActivity.onDenyClick((MoPermissionActivity) this.target, view);
                return;
            case 3:
                CtaUpdateDialog.onNotAgreeClick((CtaUpdateDialog) this.target, view);
                return;
            default:
                // The default also catches out-of-range types; type 9, for example, lands here.
                SelectPhotoDialog.onCancelButtonClick((SelectPhotoDialog) this.target, view);
                return;
        }
    }
}
