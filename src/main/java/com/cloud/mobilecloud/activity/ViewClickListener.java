/*
 * Routes a click to one of three static handlers, choosing the handler by actionIndex and passing
 * along the stored target, which must be of the type that handler casts to.
 */
package com.cloud.mobilecloud.activity;

import android.view.View;

import com.cloud.mobilecloud.dialog.SatisfactionDialogFragment;
import com.cloud.mobilecloud.fragment.GameTopNoticeFragment;

public final class ViewClickListener implements View.OnClickListener {

    public final int actionIndex;
    public final Object target;

    @Override
    public final void onClick(View view) {
        // 0 goes to the test screen's save handler and 1 to the satisfaction dialog's tab handler;
        // every other value reaches the notice fragment's handler, so a target of the wrong type
        // for its index throws ClassCastException here.
        switch (this.actionIndex) {
            case 0:
                TestActivity.onNodeSaveClick((TestActivity) this.target, view);
                return;
            case 1:
                SatisfactionDialogFragment.onExpGameTabClick((SatisfactionDialogFragment) this.target, view);
                return;
            default:
                GameTopNoticeFragment.onOpenGameClick((GameTopNoticeFragment) this.target, view);
                return;
        }
    }

    public ViewClickListener(Object target, int clickAction) {
        this.actionIndex = clickAction;
        this.target = target;
    }
}
