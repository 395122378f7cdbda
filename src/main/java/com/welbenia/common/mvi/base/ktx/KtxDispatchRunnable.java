/*
 * Runs one of five fixed calls on a stored target, chosen by a tag set at construction; each
 * branch casts target to the type it expects, so a mismatched tag and target throws
 * ClassCastException.
 */
package com.welbenia.common.mvi.base.ktx;

import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;
import com.mi.drariro.kv.KvFileLock;
import com.mi.drariro.kv.KvStoreImpl;
import com.xiaomi.tinygame.hr.fragment.RankingFragment;
import com.xiaomi.tinygame.mine.view.AccountDeleteConfirmDialog;

import kvlock.KvLockCallback;

/**
 * 按 tag 把任务分发到对应目标的 Runnable
 */
public final class KtxDispatchRunnable implements Runnable {
    public final Object target;

    public final int tag;

    public KtxDispatchRunnable(Object target, int tag) {
        this.tag = tag;
        this.target = target;
    }

    @Override
    public void run() {
        switch (tag) {
            case 0:
                FragmentBindingDelegate.runPosted((FragmentBindingDelegate) target);
                break;
            case 1:
                SphericalGLSurfaceView.b((SphericalGLSurfaceView) target);
                break;
            case 2:
                KvStoreImpl store = (KvStoreImpl) target;
                // KvFileLock.lock is called, with the store's lock file, logger and a
                // KvLockCallback built on the store, only when tryAcquireLock returns false.
                if (!store.tryAcquireLock()) {
                    KvFileLock.lock(store.lockFile, true, store.logger, new KvLockCallback(store));
                }
                break;
            case 3:
                RankingFragment.onRetry((RankingFragment) target);
                break;
            case 4:
            // Tag 4 and every other unlisted value take this branch.
            default:
                AccountDeleteConfirmDialog.tickCountDown((AccountDeleteConfirmDialog) target);
                break;
        }
    }
}
