/*
 * Runs one of four static calls on the stored target, selected by the constructor's id. Each
 * branch casts the target to the type its callee takes: for id 1 that is a Function0 rather than
 * the owning class, and for id 2 a SuperTask.
 */
package com.cloud.mobilecloud.fragment;

import com.welbenia.common.widget.localedit.KeyEventEditText$mTextWatcher$1;
import com.xiaomi.downloader.database.SuperTask;
import com.xiaomi.downloader.service.DetectorKt;
import com.xiaomi.tinygame.MainActivity;

import kotlin.jvm.functions.Function0;

public final class NoticeLocaleMainRunnable implements Runnable {
    public final int id;
    public final Object target;

    public NoticeLocaleMainRunnable(Object obj, int i) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                GameTopNoticeFragment.hideWallowNotice((GameTopNoticeFragment) this.target);
                return;
            case 1:
                KeyEventEditText$mTextWatcher$1.runDelayedSelectionTask((Function0) this.target);
                return;
            case 2:
                DetectorKt.resetToRangeSupport((SuperTask) this.target);
                return;
            // Any id outside 0 to 2 expects a MainActivity target.
            default:
                MainActivity.updateBottomBarHeight((MainActivity) this.target);
                return;
        }
    }
}
