/*
 * Runnable that picks its job by type with nested ifs rather than a switch: 0 starts
 * OldGiveFreeTimeDialog's first play animation, 1 retries in SearchNavSecondActivity, and any
 * other value refreshes SearchSuggestFragment's suggestions.
 */
package com.cloud.mobilecloud.dialog;

import com.xiaomi.tinygame.hr.activity.SearchNavSecondActivity;
import com.xiaomi.tinygame.hr.fragment.SearchSuggestFragment;

/**
 * 按 type 执行 target 对应的任务
 */
public final class OldGiveFreeTimeRunnable implements Runnable {
    public final int type;
    public final Object target;

    public OldGiveFreeTimeRunnable(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.type;
        if (i != 0) {
            Object owner = this.target;
            // Only exactly 1 leads to the retry; type 5, for example, falls to the suggestion
            // refresh.
            if (i != 1) {
                SearchSuggestFragment.refreshSuggestDelayed((SearchSuggestFragment) owner);
                return;
            } else {
                SearchNavSecondActivity.handleRetry((SearchNavSecondActivity) owner);
                return;
            }
        } else {
            OldGiveFreeTimeDialog.startPlayAnim1((OldGiveFreeTimeDialog) this.target);
        }
    }
}
