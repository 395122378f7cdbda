/*
 * Four-way click router: type 0 confirms in NodeListDialogFragment, 1 runs SearchActivity's
 * search-button handler, 2 runs ClassificationFragment's search handler, and any other value goes
 * to SettingsActivity's customer-service handler. Types 1 and 2 both start a search but from
 * different owners, so the type must match the screen that created the listener.
 */
package com.cloud.mobilecloud.dialog;

import android.view.View;

import com.xiaomi.tinygame.hr.activity.SearchActivity;
import com.xiaomi.tinygame.hr.fragment.ClassificationFragment;
import com.xiaomi.tinygame.mine.activity.SettingsActivity;

/**
 * 按 type 把点击分发给 target 对应的处理方法
 */
public final class SearchClassificationClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public SearchClassificationClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                NodeListDialogFragment.onConfirmButtonClick((NodeListDialogFragment) this.target, view);
                return;
            case 1:
                SearchActivity.onSearchButtonClick((SearchActivity) this.target, view);
                return;
            case 2:
                ClassificationFragment.onSearchClick((ClassificationFragment) this.target, view);
                return;
            default:
                SettingsActivity.onCustomerServiceClick((SettingsActivity) this.target, view);
                return;
        }
    }
}
