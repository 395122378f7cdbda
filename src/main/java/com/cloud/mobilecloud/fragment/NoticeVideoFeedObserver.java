/*
 * Passes each value delivered to this androidx Observer to one of two static handlers chosen by
 * the constructor's id. Both the stored fragment and the incoming value are cast to the types that
 * handler takes.
 */
package com.cloud.mobilecloud.fragment;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.cloud.common.net.entity.ApiResponse;
import com.xiaomi.tinygame.base.mvvm.Stateful;
import com.xiaomi.tinygame.hr.fragment.VideoFeedFragment;

public final class NoticeVideoFeedObserver implements Observer {
    public final int id;
    public final Fragment target;

    public NoticeVideoFeedObserver(Fragment fragment, int i) {
        this.id = i;
        this.target = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.id) {
            case 0:
                GameTopNoticeFragment.onRewardResponse((GameTopNoticeFragment) this.target, (ApiResponse) obj);
                return;
            // Any id but 0 expects a VideoFeedFragment and a Stateful value.
            default:
                VideoFeedFragment.onRefreshData((VideoFeedFragment) this.target, (Stateful) obj);
                return;
        }
    }
}
