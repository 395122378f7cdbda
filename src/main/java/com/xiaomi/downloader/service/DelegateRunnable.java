package com.xiaomi.downloader.service;

import com.xiaomi.downloader.database.SuperTask;
import com.xiaomi.tinygame.hr.fragment.MineFragment;

/**
 * Runs one of two actions on {@code target}, selected by {@code kind}:
 * 0 for a download task, anything else for the mine fragment.
 **/
public final class DelegateRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DelegateRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Kind 1 and any unrecognised kind both take the fragment path. The target must match the
        // cast for its kind, or run() throws ClassCastException.
        switch (kind) {
            case 0:
                DownloadService.markPausedByUser((SuperTask) target);
                return;
            case 1:
            default:
                MineFragment.refreshRecommendOnInit((MineFragment) target);
                return;
        }
    }
}
