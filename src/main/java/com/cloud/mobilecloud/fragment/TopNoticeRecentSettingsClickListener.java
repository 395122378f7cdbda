/*
 * Routes a click to one of three static handlers chosen by the constructor's id, passing the
 * target cast to the type that handler takes. For id 1 that is a GuidePopupWindow rather than the
 * view class owning the handler.
 */
package com.cloud.mobilecloud.fragment;

import android.view.View;

import com.xiaomi.tinygame.hr.views.TopRecentGameView;
import com.xiaomi.tinygame.mine.activity.SettingsActivity;

import miuix.popupwidget.widget.GuidePopupWindow;

public final class TopNoticeRecentSettingsClickListener implements View.OnClickListener {
    public final int id;
    public final Object target;

    public TopNoticeRecentSettingsClickListener(Object obj, int i) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                GameTopNoticeFragment.onSubscribeClick((GameTopNoticeFragment) this.target, view);
                return;
            case 1:
                TopRecentGameView.onGuidePopupClick((GuidePopupWindow) this.target, view);
                return;
            // Ids other than 0 and 1 expect a SettingsActivity target.
            default:
                SettingsActivity.onVersionClick((SettingsActivity) this.target, view);
                return;
        }
    }
}
