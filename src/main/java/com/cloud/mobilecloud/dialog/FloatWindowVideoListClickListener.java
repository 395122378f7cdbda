/*
 * Sends a click to one of two static handlers picked by the constructor's id, with the target cast
 * to that handler's class and the view passed along.
 */
package com.cloud.mobilecloud.dialog;

import android.view.View;

import com.xiaomi.tinygame.hr.activity.RecommendVideoListActivity;

public final class FloatWindowVideoListClickListener implements View.OnClickListener {
    public final int id;
    public final Object target;

    public FloatWindowVideoListClickListener(Object obj, int i) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                GameFloatWindowDialogFragment.onShowSuspensionBallClick((GameFloatWindowDialogFragment) this.target, view);
                return;
            // Every id except 0 lands here, so the target must be a RecommendVideoListActivity.
            default:
                RecommendVideoListActivity.onGuideClick((RecommendVideoListActivity) this.target, view);
                return;
        }
    }
}
