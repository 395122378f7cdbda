/*
 * Forwards a view click to one of two activity handlers, selected by the construction index.
 */
package com.xiaomi.tinygame.hr.activity;

import android.view.View;

import com.xiaomi.tinygame.base.base.BaseBindingActivity;
import com.xiaomi.tinygame.mine.activity.PersonalInfoActivity;

public final class VideoListClickListener implements View.OnClickListener {
    // Selects which activity's click handler this listener forwards to.
    public final int index;
    public final BaseBindingActivity activity;

    public VideoListClickListener(BaseBindingActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 needs a RecommendVideoListActivity and runs its back handler. Any other index
        // needs a PersonalInfoActivity and runs its uuid handler, so a mismatched pair throws
        // ClassCastException.
        switch (index) {
            case 0:
                RecommendVideoListActivity.onBackClick((RecommendVideoListActivity)activity, view);
                return;
            default:
                PersonalInfoActivity.onUuidClick((PersonalInfoActivity)activity, view);
        }
    }
}
