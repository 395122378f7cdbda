package com.xiaomi.passport.ui.view;

import android.view.View;

/**
 * Shows the skip view once its delay has passed.
 */
public final class ShowSkipTask implements Runnable {
    public final View skipView;

    public ShowSkipTask(View skipView) {
        this.skipView = skipView;
    }

    @Override
    public final void run() {
        skipView.setVisibility(View.VISIBLE);
    }
}
