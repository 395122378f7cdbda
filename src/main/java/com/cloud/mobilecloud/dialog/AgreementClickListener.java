/*
 * Click router keyed by type. Type 0 invokes the AgreementDialog's confirm callback directly
 * instead of a static handler, 1 and 2 go to AppWindowView and EditPersonalActivity, and all other
 * values go to AccountDeleteConfirmDialog.
 */
package com.cloud.mobilecloud.dialog;

import android.view.View;

import com.cloud.mobilecloud.widget.AppWindowView;
import com.xiaomi.tinygame.mine.activity.EditPersonalActivity;
import com.xiaomi.tinygame.mine.view.AccountDeleteConfirmDialog;

/**
 * 按 type 把点击分发给 target 对应的处理方法
 */
public final class AgreementClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public AgreementClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                AgreementDialog agreementDialog = (AgreementDialog) this.target;
                // The confirm callback may be unset; in that case the click is ignored rather than
                // invoking on null.
                if (agreementDialog.getClickConfirm() != null) {
                    agreementDialog.getClickConfirm().invoke(view);
                }
                return;
            case 1:
                AppWindowView.onContainerClick((AppWindowView) this.target, view);
                return;
            case 2:
                EditPersonalActivity.onAvatarClick((EditPersonalActivity) this.target, view);
                return;
            default:
                AccountDeleteConfirmDialog.onCancelClicked((AccountDeleteConfirmDialog) this.target, view);
                return;
        }
    }
}
