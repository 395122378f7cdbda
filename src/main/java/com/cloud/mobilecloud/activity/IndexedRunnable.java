/*
 * Runs one of two fixed failure-toast actions, chosen by the index given at construction; the two
 * shared instances let callers post an action without allocating a new Runnable.
 */
package com.cloud.mobilecloud.activity;

import com.cloud.viewmodel.GameGuideViewModel;

public final class IndexedRunnable implements Runnable {
    public static final IndexedRunnable containerAction = new IndexedRunnable(0);
    public static final IndexedRunnable guideAction = new IndexedRunnable(1);

    public final int actionIndex;

    public IndexedRunnable(int i) {
        this.actionIndex = i;
    }

    @Override
    public final void run() {
        // Index 0 shows the market-open failure toast, and any other index, such as 1, falls
        // through to the launch-failed toast.
        switch (this.actionIndex) {
            case 0:
                GameContainerActivity.showMarketOpenFailedToast();
                return;
            default:
                GameGuideViewModel.showLaunchFailedToast();
                return;
        }
    }
}
