/*
 * Routes a click to one of three handlers: 0 to AccountInconsistentDialog, 1 to
 * SatisfactionDialogFragment, and any other value to CtaViewLayout. Both fields are final, so an
 * instance stays tied to one handler, and its target must be of the class that handler expects.
 */
package com.cloud.mobilecloud.dialog;

import android.view.View;

import com.xiaomi.tinygame.cta.view.CtaViewLayout;

/**
 * 按 type 把点击分发给 target 对应的处理方法
 */
public final class AccountCtaClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public AccountCtaClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                AccountInconsistentDialog.onLandOption1Click((AccountInconsistentDialog) this.target, view);
                return;
            case 1:
                SatisfactionDialogFragment.submitFeedbackDialog((SatisfactionDialogFragment) this.target, view);
                return;
            default:
                CtaViewLayout.onCancelClick((CtaViewLayout) this.target, view);
                return;
        }
    }
}
