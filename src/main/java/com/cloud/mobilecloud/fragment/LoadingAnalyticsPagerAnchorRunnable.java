/*
 * Runs one of five static methods on a stored target, chosen by the id passed to the constructor,
 * so a single Runnable type can be posted for five unrelated targets. Each branch casts the target
 * to its own class, and a target of the wrong class throws ClassCastException when the task runs.
 */
package com.cloud.mobilecloud.fragment;

import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.xiaomi.tinygame.hr.activity.RecommendGamePoolListActivity;
import com.xiaomi.tinygame.hr.views.InfiniteViewPager2;
import com.xj.anchortask.library.AnchorProject;

public final class LoadingAnalyticsPagerAnchorRunnable implements Runnable {
    public final int id;
    public final Object target;

    public LoadingAnalyticsPagerAnchorRunnable(Object obj, int i) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                GameLoadingFragment.refreshLayoutOnConfigChange((GameLoadingFragment) this.target);
                return;
            case 1:
                DefaultAnalyticsCollector.f((DefaultAnalyticsCollector) this.target);
                return;
            case 2:
                RecommendGamePoolListActivity.refreshPage((RecommendGamePoolListActivity) this.target);
                return;
            case 3:
                InfiniteViewPager2.runSlidePlayRunnable((InfiniteViewPager2) this.target);
                return;
            // Ids from 4 up, and any negative id, end here with an AnchorProject target.
            default:
                AnchorProject.a((AnchorProject) this.target);
                return;
        }
    }
}
