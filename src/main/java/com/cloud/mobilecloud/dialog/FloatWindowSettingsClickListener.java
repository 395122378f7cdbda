/*
 * Sends a click to one of two static handlers chosen by the id from the constructor, passing the
 * target cast to that handler's class plus the view.
 */
package com.cloud.mobilecloud.dialog;

import android.view.View;

import com.xiaomi.tinygame.mine.activity.SettingsActivity;

public final class FloatWindowSettingsClickListener implements View.OnClickListener {
    public final int id;
    public final Object target;

    public FloatWindowSettingsClickListener(Object obj, int i) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                GameFloatWindowDialogFragment.dismissDialog((GameFloatWindowDialogFragment) this.target, view);
                return;
            // Any id except 0 takes this branch and expects a SettingsActivity target.
            default:
                SettingsActivity.onPrivacyClick((SettingsActivity) this.target, view);
                return;
        }
    }
}
