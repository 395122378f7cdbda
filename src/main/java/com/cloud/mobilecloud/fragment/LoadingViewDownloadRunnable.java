/*
 * Performs one of three deferred static calls on a stored target, chosen by the id from the
 * constructor and cast to the callee's class.
 */
package com.cloud.mobilecloud.fragment;

import com.cloud.mobilecloud.widget.GameLoadingView;
import com.google.android.exoplayer2.offline.DownloadHelper;

public final class LoadingViewDownloadRunnable implements Runnable {
    public final int id;
    public final Object target;

    public LoadingViewDownloadRunnable(Object obj, int i) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                GameLoadingFragment.refreshLayoutOnMultiWindow((GameLoadingFragment) this.target);
                return;
            case 1:
                GameLoadingView.onPollTick((GameLoadingView) this.target);
                return;
            // Every id beyond 0 and 1, negatives included, reaches here with a DownloadHelper
            // target.
            default:
                DownloadHelper.b((DownloadHelper) this.target);
                return;
        }
    }
}
