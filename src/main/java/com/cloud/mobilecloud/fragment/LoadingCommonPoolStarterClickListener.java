/*
 * Routes a click to one of four static handlers chosen by the constructor's id: on a loading
 * fragment, a common dialog, a list activity or a starter dialog. The target is cast to the
 * matching class and passed with the view.
 */
package com.cloud.mobilecloud.fragment;

import android.view.View;

import com.xiaomi.tinygame.base.dialog.CommonDialog;
import com.xiaomi.tinygame.hr.activity.RecommendGamePoolListActivity;
import com.xiaomi.tinygame.hr.dialog.GameStarterDialog;

public final class LoadingCommonPoolStarterClickListener implements View.OnClickListener {
    public final int id;
    public final Object target;

    public LoadingCommonPoolStarterClickListener(Object obj, int i) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                GameLoadingFragment.playNextTipOnClick((GameLoadingFragment) this.target, view);
                return;
            case 1:
                CommonDialog.onCancelClick((CommonDialog) this.target, view);
                return;
            case 2:
                RecommendGamePoolListActivity.onBackClick((RecommendGamePoolListActivity) this.target, view);
                return;
            // Reached for any id other than 0, 1 or 2, and needs a GameStarterDialog target.
            default:
                GameStarterDialog.onPrivacyPolicyClick((GameStarterDialog) this.target, view);
                return;
        }
    }
}
