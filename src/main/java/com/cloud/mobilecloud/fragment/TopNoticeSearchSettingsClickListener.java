/*
 * Forwards a click to one of three static handlers, picked by the id set at construction, with the
 * target cast to that handler's class and the clicked view.
 */
package com.cloud.mobilecloud.fragment;

import android.view.View;

import com.xiaomi.tinygame.hr.activity.SearchNavSecondActivity;
import com.xiaomi.tinygame.mine.activity.SettingsActivity;

public final class TopNoticeSearchSettingsClickListener implements View.OnClickListener {
    public final int id;
    public final Object target;

    public TopNoticeSearchSettingsClickListener(Object obj, int i) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                GameTopNoticeFragment.onDownloadFromMarketClick((GameTopNoticeFragment) this.target, view);
                return;
            case 1:
                SearchNavSecondActivity.handleBackClick((SearchNavSecondActivity) this.target, view);
                return;
            // Any id besides 0 and 1 arrives here and needs a SettingsActivity target; a
            // mismatched pair throws ClassCastException on click.
            default:
                SettingsActivity.onFilingInfoClick((SettingsActivity) this.target, view);
                return;
        }
    }
}
