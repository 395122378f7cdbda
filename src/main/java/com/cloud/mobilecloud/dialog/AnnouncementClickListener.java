/*
 * Click router that holds a Fragment target: type 0 closes the AnnouncementDialogFragment itself,
 * 1 hands the click to GameFloatWindowFragment, and any other value goes to RecommendFragment's
 * random-play handler.
 */
package com.cloud.mobilecloud.dialog;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.cloud.mobilecloud.fragment.GameFloatWindowFragment;
import com.xiaomi.tinygame.hr.fragment.RecommendFragment;

/**
 * 按 type 把点击分发给 target 对应的处理方法
 */
public final class AnnouncementClickListener implements View.OnClickListener {
    public final int type;
    public final Fragment target;

    public AnnouncementClickListener(Fragment fragment, int i) {
        this.type = i;
        this.target = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            // dismissAllowingStateLoss closes the dialog even after the host has saved its state,
            // at the cost that the dismissal may not survive a state restore.
            case 0:
                ((AnnouncementDialogFragment) this.target).dismissAllowingStateLoss();
                return;
            case 1:
                GameFloatWindowFragment.onViewClick((GameFloatWindowFragment) this.target, view);
                return;
            default:
                RecommendFragment.onRandomPlayClick((RecommendFragment) this.target, view);
                return;
        }
    }
}
