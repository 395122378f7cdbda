/*
 * Forwards two separate callbacks to static load-more handlers, so the one stored target must
 * match whichever callback is actually invoked.
 */
package com.xiaomi.tinygame.hr.activity;

import com.xiaomi.tinygame.hr.fragment.VideoFeedFragment;

import refresh.callback.e_2;

public final class ForwardingCallback implements m1.j_2, e_2 {
    public final Object target;

    public ForwardingCallback(Object activity) {
        this.target = activity;
    }

    @Override
    public final void a() {
        // Here the target must be a SearchNavSecondActivity, or the cast throws.
        SearchNavSecondActivity.loadMore((SearchNavSecondActivity)target);
    }

    @Override
    public final void b(k4.e_2 holder) {
        VideoFeedFragment.loadMore((VideoFeedFragment)target, holder);
    }
}
