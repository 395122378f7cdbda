/*
 * Click router spanning four unrelated owners: type 0 reaches NodeListDialogFragment's queue
 * button, 1 dismisses through PrivacyDialog, 2 goes to StyledPlayerControlView, and any other
 * value goes to SettingsActivity's account-delete handler.
 */
package com.cloud.mobilecloud.dialog;

import android.view.View;

import com.cloud.platform.PrivacyDialog;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.xiaomi.tinygame.mine.activity.SettingsActivity;

/**
 * 按 type 把点击分发给 target 对应的处理方法
 */
public final class NodeStyledClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public NodeStyledClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                NodeListDialogFragment.onQueueButtonClick((NodeListDialogFragment) this.target, view);
                return;
            case 1:
                PrivacyDialog.dismissOnClick((PrivacyDialog) this.target, view);
                return;
            case 2:
                StyledPlayerControlView.a((StyledPlayerControlView) this.target, view);
                return;
            default:
                // The default covers type 3 and every value outside 0 to 2, negatives included.
                SettingsActivity.onAccountDeleteClick((SettingsActivity) this.target, view);
                return;
        }
    }
}
