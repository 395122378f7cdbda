/*
 * Five-way click router in which type fixes both the handler and the class that target is cast to.
 * Cases 0 to 3 map to AccountInconsistentDialog, SatisfactionDialogFragment,
 * WebViewSelectPhotoDialog and AccountDeleteActivity, and all other values map to
 * AccountDeleteConfirmDialog. The cast happens on each click, so a mismatched target fails only
 * when the view is tapped.
 */
package com.cloud.mobilecloud.dialog;

import android.view.View;

import com.xiaomi.tinygame.dialog.WebViewSelectPhotoDialog;
import com.xiaomi.tinygame.mine.activity.AccountDeleteActivity;
import com.xiaomi.tinygame.mine.view.AccountDeleteConfirmDialog;

/**
 * 按 type 把点击分发给 target 对应的处理方法
 */
public final class AccountDeleteClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public AccountDeleteClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                AccountInconsistentDialog.onLandOption2Click((AccountInconsistentDialog) this.target, view);
                return;
            case 1:
                SatisfactionDialogFragment.submitExpressionFeedback((SatisfactionDialogFragment) this.target, view);
                return;
            case 2:
                WebViewSelectPhotoDialog.handleTopItemClick((WebViewSelectPhotoDialog) this.target, view);
                return;
            case 3:
                AccountDeleteActivity.showConfirmDialog((AccountDeleteActivity) this.target, view);
                return;
            default:
                // Catches type 4 and every value outside 0 to 3; a listener built with type 7 also
                // ends here.
                AccountDeleteConfirmDialog.onSureClicked((AccountDeleteConfirmDialog) this.target, view);
                return;
        }
    }
}
