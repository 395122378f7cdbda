/*
 * Four-way click router whose type fixes the receiving handler: 0 goes to
 * SatisfactionDialogFragment's feedback handler, 1 to GameTopNoticeFragment's guide-close handler,
 * 2 to MoPermissionActivity's close handler, and any other value to MineFragment. Since type and
 * target are final, an instance always sends its clicks to the same handler and object.
 */
package com.cloud.mobilecloud.dialog;

import android.view.View;

import com.cloud.mobilecloud.fragment.GameTopNoticeFragment;
import com.welbenia.common.mopermission.MoPermissionActivity;
import com.xiaomi.tinygame.hr.fragment.MineFragment;

/**
 * 按 type 把点击分发给 target 对应的处理方法
 */
public final class MineNoticeClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public MineNoticeClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                SatisfactionDialogFragment.onProFeedbackClick((SatisfactionDialogFragment) this.target, view);
                return;
            case 1:
                GameTopNoticeFragment.onGuideCloseClick((GameTopNoticeFragment) this.target, view);
                return;
            case 2:
                MoPermissionActivity.onCloseClick((MoPermissionActivity) this.target, view);
                return;
            default:
                MineFragment.onChangeClick((MineFragment) this.target, view);
                return;
        }
    }
}
