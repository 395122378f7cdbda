/*
 * Two-way click router: type 0 sends the click to GameFloatWindowDialogFragment's back-stage
 * handler, and every other value, not only 1, goes to PersonalInfoActivity's certification
 * handler. The target is cast to the matching class at click time.
 */
package com.cloud.mobilecloud.dialog;

import android.view.View;

import com.xiaomi.tinygame.mine.activity.PersonalInfoActivity;

/**
 * 按 type 把点击分发给 target 对应的处理方法
 */
public final class FloatWindowPersonalClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public FloatWindowPersonalClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                GameFloatWindowDialogFragment.onBackStageClick((GameFloatWindowDialogFragment) this.target, view);
                return;
            default:
                PersonalInfoActivity.onCertificationClick((PersonalInfoActivity) this.target, view);
                return;
        }
    }
}
