/*
 * Three-way click router: type 0 lets GameNoActionNotifyDialogFragment resume, 1 runs
 * PrivacyDialog's yes handler, and any other value goes to SettingsActivity's permission-settings
 * handler. The target's class is checked only by the cast inside each case, so a target and type
 * that do not agree fail at click time.
 */
package com.cloud.mobilecloud.dialog;

import android.view.View;

import com.cloud.platform.PrivacyDialog;
import com.xiaomi.tinygame.mine.activity.SettingsActivity;

/**
 * 按 type 把点击分发给 target 对应的处理方法
 */
public final class NotifySettingsClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public NotifySettingsClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                GameNoActionNotifyDialogFragment.onResumeClicked((GameNoActionNotifyDialogFragment) this.target, view);
                return;
            case 1:
                PrivacyDialog.yesClickHandler((PrivacyDialog) this.target, view);
                return;
            default:
                SettingsActivity.onPermissionSettingsClick((SettingsActivity) this.target, view);
                return;
        }
    }
}
