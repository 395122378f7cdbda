/*
 * Forwards a view click to a static handler on the activity given at construction, and the fixed
 * index chooses which handler runs.
 */
package com.xiaomi.tinygame.hr.activity;

import android.view.View;

import com.xiaomi.tinygame.base.base.BaseBindingActivity;
import com.xiaomi.tinygame.mine.activity.EditPersonalActivity;

public final class ActivityClickListener implements View.OnClickListener {
    // Selects which activity's click handler this listener forwards to.
    public final int index;
    public final BaseBindingActivity target;

    public ActivityClickListener(BaseBindingActivity activity, int index) {
        this.index = index;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 expects a RecommendGameListActivity and runs its back handler. Any other index
        // expects an EditPersonalActivity, and a target of the wrong type throws
        // ClassCastException at the cast.
        switch (index) {
            case 0:
                RecommendGameListActivity.onBackClick((RecommendGameListActivity)target, view);
                return;
            default:
                EditPersonalActivity.onNickNameClick((EditPersonalActivity)target, view);
        }
    }
}
